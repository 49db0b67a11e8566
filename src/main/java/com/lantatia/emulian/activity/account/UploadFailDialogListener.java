/*
 * Buttons of OfflinePayActivity's upload failure dialog. Both clear submitting so a later failure
 * can show the dialog again; cancel also finishes the activity, and retry leaves the picked images
 * for another submit.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class UploadFailDialogListener implements DialogHelper.OnConfirmListener {
    final OfflinePayActivity activity;

    UploadFailDialogListener(OfflinePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        activity.submitting = false;
        activity.finish();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.submitting = false;
    }
}
