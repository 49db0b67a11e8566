/*
 * Handles the two buttons of a pay-password prompt for the cashier. Cancel dismisses it and opens
 * the pay-password screen. Confirm dismisses it and reopens the cashier's password dialog with the
 * pay type and index given at construction.
 */
package com.lantatia.emulian.activity.account;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * 支付对话框监听
 */
class PasswordDialogListener implements DialogHelper.OnConfirmListener {
    final CashierActivity activity;
    final String payType;
    final int payIndex;

    PasswordDialogListener(CashierActivity activity, String payType, int payIndex) {
        this.activity = activity;
        this.payType = payType;
        this.payIndex = payIndex;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
        PayPasswordActivity.start(activity.mContext);
    }

    @Override
    public void onSure(Dialog dialog) {
        dialog.dismiss();
        activity.showPasswordDialog(payType, payIndex);
    }
}
