package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class BOInfoPublishConfirmDialogListener implements DialogHelper.OnConfirmListener {
    private final BOInfoPublishAndEditActivity activity;

    BOInfoPublishConfirmDialogListener(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // The dialog closes first. Title and content then go to the sensitive-word check, and
        // BOInfoEditCallback2 starts the upload only when nothing is flagged.
        dialog.dismiss();
        activity.submitText(activity.titleEdit.getText().toString() + activity.introEdit.getText().toString());
    }
}
