/*
 * Shows a change-password dialog in the loading-dialog style, closable by touching outside. One
 * listener gets the resend view's clicks and another gets the ensure button's, and each receives
 * the dialog itself. The static fields keep the activity and inflated view of the latest call, and
 * each call overwrites them.
 */
package com.example.ydm.jiuyao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.utils.OnDialogClickListener;

public class ChangePwdDialog extends Dialog {
    private static ActivityUtils mUtils;
    private static View mInflate;

    public ChangePwdDialog(Context context, int theme) {
        super(context, theme);
    }

    public static ChangePwdDialog show(ActivityUtils utils, final OnDialogClickListener refreshL, final OnDialogClickListener sureL) {
        mUtils = utils;
        final ChangePwdDialog dialog = new ChangePwdDialog(mUtils, R.style.wt_loading_dialog_style);
        mInflate = View.inflate(mUtils, R.layout.dialog_change_password, null);
        dialog.setContentView(mInflate);
        dialog.setCanceledOnTouchOutside(true); // 点击window外的区域可以关闭对话框
        dialog.show();

        mInflate.findViewById(R.id.tv_afresh_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither click closes the dialog here; each listener gets the dialog and decides
                // whether to dismiss it.
                refreshL.onClick(dialog);
            }
        });
        mInflate.findViewById(R.id.change_pwd_btn_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureL.onClick(dialog);
            }
        });
        return dialog;
    }
}
