/*
 * Confirm dialog handler for order cancellation. It is created by OrderCancelClickListener and
 * reaches the order screen through parent.activity.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class OrderCancelDialogCallback implements DialogHelper.OnConfirmListener {
    final OrderCancelClickListener parent;

    OrderCancelDialogCallback(OrderCancelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Sure runs cancelOrder and then dismisses. Cancel only dismisses.
        parent.activity.cancelOrder();
        dialog.dismiss();
    }
}
