/*
 * Confirm-dialog handler for deleting the info: confirm calls the activity's deleteInfo before
 * closing the dialog, and cancel only closes it.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class BOInfoPublishDialogListener implements DialogHelper.OnConfirmListener {
    private final BOInfoPublishAndEditActivity activity;

    BOInfoPublishDialogListener(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.deleteInfo();
        dialog.dismiss();
    }
}
