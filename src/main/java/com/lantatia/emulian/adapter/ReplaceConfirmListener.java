/*
 * Confirm-dialog handler for MyPurchaseAdapter: cancelling only dismisses the dialog, while
 * confirming hands the three captured ints unchanged to confirmReplace and then dismisses it.
 */
package com.lantatia.emulian.adapter;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

/**
 * @title Lambda：确认对话框
 */
class ReplaceConfirmListener implements DialogHelper.OnConfirmListener {
    final MyPurchaseAdapter owner;
    final int first;
    final int second;
    final int third;

    ReplaceConfirmListener(MyPurchaseAdapter owner, int first, int second, int third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // Runs before dismiss, so the replacement is requested while the dialog is still shown.
        owner.confirmReplace(first, second, third);
        dialog.dismiss();
    }
}
