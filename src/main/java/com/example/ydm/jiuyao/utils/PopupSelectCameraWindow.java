/*
 * Full-screen popup with a half-transparent black backdrop over a bottom panel of three choices:
 * gallery, camera and cancel. All three go to the one click listener the caller passes, which must
 * tell them apart by view id. A tap released above the panel closes the popup.
 */
package com.example.ydm.jiuyao.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.ydm.jiuyao.R;

public class PopupSelectCameraWindow extends PopupWindow {

    private View mInflate;

    public PopupSelectCameraWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        //加载布局
        mInflate = View.inflate(context, R.layout.popup_camera, null);
        this.setContentView(mInflate);
        //设置弹出窗口外部区域宽/高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗口的动画模式
        this.setAnimationStyle(R.style.PopupBottomAnimation);
        this.setFocusable(true);
        //设置ColorDrawable颜色为半透明黑色(窗口背景颜色)
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //给窗口设置背景颜色
        this.setBackgroundDrawable(dw);
        //为窗口布局设置对触屏监听对象
        mInflate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read afresh on every touch, and y is in the same layout's
                // coordinates. With a panel top of 1500, a release at y 900 closes the popup and
                // one at 1600 does not.
                int height = mInflate.findViewById(R.id.userphotoselect_bottom_ll)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Touches that reach the layout itself are all consumed, whether or not they close
                // the popup.
                return true;
            }
        });

        //相册
        mInflate.findViewById(R.id.mypersonalhome_userbgselect_gallery)
                .setOnClickListener(itemsOnClick);
        //拍照
        mInflate.findViewById(R.id.mypersonalhome_userbgselect_camera)
                .setOnClickListener(itemsOnClick);
        //取消
        mInflate.findViewById(R.id.mypersonalhome_userbgselect_cancel)
                .setOnClickListener(itemsOnClick);
    }
}
