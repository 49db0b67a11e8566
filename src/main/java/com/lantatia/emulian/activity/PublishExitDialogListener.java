/*
 * Confirm-dialog callback for leaving PublishSPActivity. Confirming dismisses the dialog and then
 * finishes the activity; cancelling only dismisses it, so the user stays on the page.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class PublishExitDialogListener implements DialogHelper.OnConfirmListener {
    final PublishSPActivity activity;

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        this.activity.finish();
    }

    PublishExitDialogListener(PublishSPActivity publishSPActivity) {
        this.activity = publishSPActivity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }
}
