/*
 * Click callback that passes back the dialog, so the handler can dismiss it.
 */
package com.wt.framework.utils;

import android.app.Dialog;

public interface OnDialogClickListener {
    void onClick(Dialog dialog);
}
