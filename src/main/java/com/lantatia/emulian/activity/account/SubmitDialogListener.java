/*
 * Buttons of OfflinePayActivity's submit confirm dialog: confirming starts the image upload
 * through submitImages and then dismisses the dialog, and cancelling only dismisses it.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class SubmitDialogListener implements DialogHelper.OnConfirmListener {
    final OfflinePayActivity activity;

    SubmitDialogListener(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.submitImages();
        dialog.dismiss();
    }
}
