package com.lantatia.emulian.fragment.neworder;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * Runs the order action the dialog asked about: the delete tip deletes the order, any other tip
 * cancels it.
 */
class CancelOrderDialogListener implements DialogHelper.OnConfirmListener {
    final NewOrderListFragment fragment;
    final String tips;
    final int orderId;
    final String role;

    CancelOrderDialogListener(NewOrderListFragment fragment, String tips, int orderId, String role) {
        this.fragment = fragment;
        this.tips = tips;
        this.orderId = orderId;
        this.role = role;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        if (tips.contains("删除")) {
            fragment.updateOrderStatus(orderId, role);
        } else {
            fragment.submitOrderAction(orderId, role);
        }
        dialog.dismiss();
    }
}
