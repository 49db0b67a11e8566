/*
 * Click listener for PurchaseOrdersFragment that dismisses the Dialog passed in when it was
 * constructed.
 */
package com.lantatia.emulian.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 取消dialog点击事件
 */
class PurchaseDismissClickListener implements View.OnClickListener {

    final PurchaseOrdersFragment fragment;
    final Dialog dialog;

    PurchaseDismissClickListener(PurchaseOrdersFragment fragment,
                                        Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
