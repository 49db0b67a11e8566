/*
 * Confirm dialog handler for BOInfoPublishAndEditActivity. Cancel only closes the dialog; confirm
 * runs validateAndPublish first and then closes the dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

class InfoPublishDialogListener implements com.lantatia.emulian.utils.DialogHelper.OnConfirmListener {
    final BOInfoPublishAndEditActivity activity;

    InfoPublishDialogListener(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.validateAndPublish();
        dialog.dismiss();
    }
}
