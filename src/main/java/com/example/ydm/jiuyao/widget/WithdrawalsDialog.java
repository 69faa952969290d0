/*
 * Shows a withdrawals dialog from its layout, closable by touching outside, and passes the dialog
 * to the listener when the ensure button is clicked. The static fields keep the activity and view
 * of the latest call, and each call overwrites them.
 */
package com.example.ydm.jiuyao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.utils.OnDialogClickListener;

public class WithdrawalsDialog extends Dialog {
    private static ActivityUtils mUtils;
    private static View mInflate;

    public WithdrawalsDialog(Context context, int theme) {
        super(context, theme);
    }

    public static WithdrawalsDialog show(ActivityUtils utils, final OnDialogClickListener sureL) {
        mUtils = utils;
        final WithdrawalsDialog dialog = new WithdrawalsDialog(mUtils, R.style.wt_loading_dialog_style);
        mInflate = View.inflate(mUtils, R.layout.dialog_withdrawals, null);
        dialog.setContentView(mInflate);
        dialog.setCanceledOnTouchOutside(true); // 点击window外的区域可以关闭对话框
        dialog.show();

        mInflate.findViewById(R.id.withdrawals_btn_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open here; closing it is left to the listener.
                sureL.onClick(dialog);
            }
        });
        return dialog;
    }
}
