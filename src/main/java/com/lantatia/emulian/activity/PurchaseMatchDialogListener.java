/*
 * Confirmation dialog handler for PurchaseMatchNewActivity that remembers a list position.
 * Confirming calls updateStatus with that position and closes the dialog, while cancelling only
 * closes it.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class PurchaseMatchDialogListener implements DialogHelper.OnConfirmListener {
    final PurchaseMatchNewActivity activity;
    final int position;

    PurchaseMatchDialogListener(PurchaseMatchNewActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        this.activity.updateStatus(this.position);
        dialog.dismiss();
    }
}
