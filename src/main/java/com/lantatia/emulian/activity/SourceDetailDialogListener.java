/*
 * Confirm-dialog handler that places a phone call: cancel only closes the dialog, while confirm
 * dials through PhoneUtils and then closes it.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;

class SourceDetailDialogListener implements DialogHelper.OnConfirmListener {
    private final SourceDetailActivity activity;
    private final String message;

    SourceDetailDialogListener(SourceDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The message string given at construction is passed to PhoneUtils.call as the number to
        // dial.
        PhoneUtils.call(activity.mContext, message);
        dialog.dismiss();
    }
}
