/*
 * Handles the update screen's confirm dialog: confirming makes confirmText clickable before
 * dismissing, while cancelling only dismisses and leaves its clickable state unchanged.
 */
package com.lantatia.emulian.activity.publish;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class UpdateSourceDialogListener implements DialogHelper.OnConfirmListener
{
    final UpdateSourceActivity activity;

    UpdateSourceDialogListener(UpdateSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCancel(Dialog dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog)
    {
        activity.confirmText.setClickable(true);
        dialog.dismiss();
    }
}
