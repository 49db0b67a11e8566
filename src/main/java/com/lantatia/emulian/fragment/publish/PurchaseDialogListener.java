/*
 * Confirm-dialog listener for BasePurchaseFragment: cancelling only dismisses the dialog, while
 * confirming calls submitUpdate on the fragment and then dismisses it.
 */
package com.lantatia.emulian.fragment.publish;

import android.app.Dialog;

import com.lantatia.emulian.utils.DialogHelper;

class PurchaseDialogListener implements DialogHelper.OnConfirmListener {
    /** 外部类实例引用 */
    final BasePurchaseFragment fragment;

    PurchaseDialogListener(BasePurchaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        // submitUpdate is started before dismissal, so the dialog is still on screen when the
        // update begins.
        this.fragment.submitUpdate();
        dialog.dismiss();
    }
}
