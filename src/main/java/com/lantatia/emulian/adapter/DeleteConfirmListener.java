/*
 * Confirm-dialog listener for deleting one logistic record. Sure forwards the record to the
 * adapter listener's onDelete when a listener is set, then dismisses the dialog. Cancel only
 * dismisses.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.utils.DialogHelper;

class DeleteConfirmListener implements DialogHelper.OnConfirmListener {
    final LogisticRecordAdapter owner;
    final LogisticOrderInfo info;

    DeleteConfirmListener(LogisticRecordAdapter logisticRecordAdapter, LogisticOrderInfo logisticOrderInfo) {
        this.owner = logisticRecordAdapter;
        this.info = logisticOrderInfo;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        if (owner.listener != null)
            owner.listener.onDelete(info);
        dialog.dismiss();
    }
}
