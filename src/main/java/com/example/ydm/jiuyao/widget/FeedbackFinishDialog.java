/*
 * Shows a feedback-finished dialog from its layout, closable by touching outside. Its finish image
 * closes it and then notifies the listener. The static fields keep the activity and view of the
 * latest call.
 */
package com.example.ydm.jiuyao.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.utils.OnDialogClickListener;

public class FeedbackFinishDialog extends Dialog {
    private static ActivityUtils mUtils;
    private static View mInflate;

    public FeedbackFinishDialog(Context context, int theme) {
        super(context, theme);
    }

    public static FeedbackFinishDialog show(ActivityUtils utils, final OnDialogClickListener sureL) {
        mUtils = utils;
        final FeedbackFinishDialog dialog = new FeedbackFinishDialog(mUtils, R.style.wt_loading_dialog_style);
        mInflate = View.inflate(mUtils, R.layout.dialog_feedback_finish, null);
        dialog.setContentView(mInflate);
        dialog.setCanceledOnTouchOutside(true); // 点击window外的区域可以关闭对话框
        dialog.show();

        mInflate.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Dismissed before the callback, so the listener receives an already closed dialog
               // and need not close it.
               dialog.dismiss();
                sureL.onClick(dialog);
            }
        });
        return dialog;
    }
}
