/*
 * Builds and shows the app-update prompt from a DataBean. The confirm button hands the download to
 * UpdataService through intent extras. A forced update leaves confirming as the only way to close
 * the dialog. A helper also formats byte counts as megabytes.
 */
package com.wt.framework.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wt.framework.R;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns the dialog already shown. data must not be null, because its getters fill the text
     * before anything else reads it.
     */
    public static UpdateDialog show(final Context context, final UpdateBean.DataBean data) {
        final UpdateDialog dialog = new UpdateDialog(context, R.style.wt_loading_dialog_style);
        View inflate = View.inflate(context, R.layout.wt_update_dialog, null);
        dialog.setContentView(inflate);
        TextView tvContent = inflate.findViewById(R.id.wt_update_content);
        tvContent.setText(String.format("最新版本: %s \n\n更新内容:\n%s", data.getUpdateVersionName(), data.getUpdateInfo()));

        inflate.findViewById(R.id.wt_update_id_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the service starts. The service gets the download url,
                // the apk file name from the app's string resources, and the version name, under
                // these three extra keys.
                Intent intent = new Intent(context, UpdataService.class);
                intent.putExtra("Extra_Download_Url", data.getUpdateUrl());
                intent.putExtra("Extra_Download_Name", context.getResources().getString(R.string.app_apk_name));
                intent.putExtra("Extra_Download_Version_Name", data.getUpdateVersionName());
                context.startService(intent);
            }
        });
        inflate.findViewById(R.id.wt_update_id_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only the value 1 forces the update: it hides cancel, retitles the dialog and ignores
        // back and outside touches. Any other value keeps cancel and allows touch-outside
        // dismissal.
        if (data.getForceUpdate() == 1) {
            inflate.findViewById(R.id.wt_update_id_cancel).setVisibility(View.GONE);
            TextView title = inflate.findViewById(R.id.wt_update_title);
            title.setText("重要更新");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Divides by 1024 twice and keeps one decimal, so 1572864 bytes gives 1.5.
     */
    public static String formatByteFile(long b) {
        double s = b / 1024d / 1024d;
        return String.format("%.1f", s);
    }
}
