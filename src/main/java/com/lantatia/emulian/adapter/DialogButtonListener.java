/*
 * Confirm-dialog callbacks for deleting a collected item: cancel only dismisses, while sure asks
 * the owner to delete the stored collect at its position and then dismisses.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class DialogButtonListener implements DialogHelper.OnConfirmListener {
    final MyCollectDeleteClickListener adapter;

    DialogButtonListener(MyCollectDeleteClickListener adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        adapter.owner.deleteCollect(adapter.collect, adapter.position);
        dialog.dismiss();
    }
}
