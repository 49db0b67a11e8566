package com.lantatia.emulian.activity;

import android.view.View;

/**
 * Cancel of the business type popup: it closes without taking the type picked in it. The dismiss
 * listener restores the window.
 */
class PurchaseOrdersCancelListener implements View.OnClickListener {
    final PurchaseOrdersConfirmInfoActivity activity;

    PurchaseOrdersCancelListener(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.businessTypePopup.dismiss();
    }
}
