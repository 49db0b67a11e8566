package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * On confirm, the item is deleted through the holder's adapter using the item and position
 * captured by the delete click. Then the dialog closes.
 */
class DeleteConfirmDialogListener implements DialogHelper.OnConfirmListener {
    final DeleteClickListener dialogOwner;

    DeleteConfirmDialogListener(DeleteClickListener dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        dialogOwner.holder.adapter.cancelCollect(dialogOwner.holder.info, dialogOwner.position);
        dialog.dismiss();
    }
}
