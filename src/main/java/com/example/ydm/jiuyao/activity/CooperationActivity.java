/*
 * Static business cooperation screen: the layout holds the content, and the code only shows the
 * action bar back button, sets the title, and closes the screen when that button is pressed.
 */
package com.example.ydm.jiuyao.activity;

import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.utils.ActivityUtils;

/**
 * 描述:商务合作
 */

public class CooperationActivity extends ActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_cooperation;
    }

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("商务合作");
    }

    @Override
    public void initListener() {
        getView(R.id.actionbar_btn_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is registered in initListener, so this is the only case that
            // can arrive here.
            case R.id.actionbar_btn_left:
                windowRightOut();
                break;
        }
    }
}
