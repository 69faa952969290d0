/*
 * Builds and shows a one-off confirm dialog with a title, a message and two buttons; nothing is
 * kept, so each call creates a new dialog.
 */
package com.wt.framework.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.wt.framework.R;

public class HintDialog {

    /**
     * @param ensureListener 点击确定后回调, 取消只关闭对话框
     */
    public static void show(Context context, String title, String message, final View.OnClickListener ensureListener) {
        final Dialog dialog = new Dialog(context, R.style.wt_loading_dialog_style);
        View inflate = View.inflate(context, R.layout.wt_hint_dialog, null);
        dialog.setContentView(inflate);
        ((TextView) inflate.findViewById(R.id.dialog_tv_title)).setText(title);
        ((TextView) inflate.findViewById(R.id.dialog_tv_hint)).setText(message);
        inflate.findViewById(R.id.dialog_btn_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so the listener can open another dialog or finish
                // the screen.
                dialog.dismiss();
                // ensureListener must not be null; it receives the pressed button view.
                ensureListener.onClick(v);
            }
        });
        inflate.findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
