/*
 * Confirm dialog handler for one row: cancel only dismisses, while sure calls updateStatus with
 * the stored position first and then dismisses.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class PurchaseMatchDialogCallback implements DialogHelper.OnConfirmListener {

    final PurchaseMatchActivity activity;
    final int position;

    PurchaseMatchDialogCallback(PurchaseMatchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.updateStatus(position);
        dialog.dismiss();
    }
}
