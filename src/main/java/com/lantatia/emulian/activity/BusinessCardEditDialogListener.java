/*
 * Handles the discard prompt of the business card editor, where either button dismisses the dialog
 * first.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * "是否放弃提交？": 是 closes the editor without saving, 否 keeps editing.
 */
class BusinessCardEditDialogListener implements DialogHelper.OnConfirmListener {
    final MyBusinessCardEditActivity activity;

    BusinessCardEditDialogListener(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Dismissing before finish() means the dialog is not left attached to a closing activity.
        dialog.dismiss();
        activity.finish();
    }
}
