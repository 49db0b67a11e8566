/*
 * Confirm-dialog listener for deleting a purchase order parent. Cancel only dismisses the dialog.
 * Sure calls deleteParent on the adapter held by the originating click listener, passing that
 * listener's parent, then dismisses.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class ConfirmDeleteListener implements DialogHelper.OnConfirmListener {
    final PurchaseDeleteClickListener holder;

    ConfirmDeleteListener(PurchaseDeleteClickListener purchaseDeleteClickListener) {
        this.holder = purchaseDeleteClickListener;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        holder.adapter.deleteParent(holder.parent);
        dialog.dismiss();
    }
}
