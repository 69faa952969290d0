/*
 * Hosts the bottom tabs for Fragment01 to Fragment04 in a FragmentTabHost and handles a
 * double-back exit. initView builds one tab per entry of R.array.bottom_bar_labels, pairs label i
 * with icon i and fragment i, and uses the label as the tab tag. setCurrentPager and onNewIntent
 * switch tabs by that tag. A static reference lets other code reach the running instance.
 */
package com.example.ydm.jiuyao.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.fragment.Fragment01;
import com.example.ydm.jiuyao.fragment.Fragment02;
import com.example.ydm.jiuyao.fragment.Fragment03;
import com.example.ydm.jiuyao.fragment.Fragment04;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.update.WtUpdateAgent;
import com.wt.framework.utils.StringUtils;

public class MainActivity extends ActivityUtils {
    private FragmentTabHost mTabhost;
    private static MainActivity sInstance;

    /**
     * Returns null until getContentView has run, and after that the most recent instance that ran
     * it.
     */
    public static MainActivity getInstance() {
        return sInstance;
    }

    //切换到intent中指定的标签页
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra must equal one of the tab labels, because labels are the tab tags; an empty or
        // missing value leaves the current tab unchanged.
        String channelName = intent.getStringExtra(BROAD_KEY_ALL_CHANNEL_NAME);
        if (StringUtils.isNotEmpty(channelName)) {
            setCurrentPager(channelName);
        }
    }

    //自动更新
    @Override
    public void initEnd() {
        WtUpdateAgent.update(this, true);
    }

    @Override
    public int getContentView() {
        // The static reference is assigned when the base class asks for the layout.
        sInstance = this;
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        Class<?> fragments[] = {Fragment01.class, Fragment02.class, Fragment03.class, Fragment04.class};
        String labels[] = getResources().getStringArray(R.array.bottom_bar_labels);
        TypedArray bottom_bar_icon = getResources().obtainTypedArray(R.array.bottom_bar_icon);
        mTabhost = findViewById(R.id.tabHost);
        //support.v4版使用getSupportFragmentManager
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realcontent);

        // The loop runs once per label, so the labels, the icons and the four-entry fragments
        // array must line up by index.
        for (int i = 0; i < labels.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.view_tab_item, null);

            TextView item_name = view.findViewById(R.id.item_name);
            item_name.setText(labels[i]);

            ImageView indicate_img = view
                    .findViewById(R.id.indicate_img);
            // getResourceId returns 0 when the icon array has no entry at index i.
            indicate_img.setImageResource(bottom_bar_icon.getResourceId(i, 0));
            mTabhost.addTab(mTabhost.newTabSpec(labels[i])
                    .setIndicator(view), fragments[i], null);
        }
        //TypedArray资源回收
        bottom_bar_icon.recycle();
        //去掉标签间的分割线
        mTabhost.getTabWidget().setDividerDrawable(null);
    }

    public void setCurrentPager(String title) {
        mTabhost.setCurrentTabByTag(title);
    }

    // 监听系统按键事件
    public long lastBackTimer;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Example: presses at 5000 ms and 5600 ms are 600 apart, which is under 1000, so
                // the second press goes to super and leaves. A first press, or one after a pause
                // of a second or more, only shows the toast.
                long nowTime = System.currentTimeMillis();
                long time = nowTime - lastBackTimer;
                lastBackTimer = System.currentTimeMillis();
                //两次返回间隔不足1秒时才交给系统处理
                if (time >= 1000) {
                    Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
                    // Returning false without calling super keeps the default back handling from
                    // running for this press.
                    return false;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
    }
}
