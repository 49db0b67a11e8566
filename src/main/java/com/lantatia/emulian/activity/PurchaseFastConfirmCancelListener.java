/*
 * Cancel button of the deal-type popup: restores full window alpha and dismisses the popup without
 * changing dealType.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseFastConfirmCancelListener implements View.OnClickListener {
    private final PurchaseOrdersFastConfirmInfoActivity activity;

    PurchaseFastConfirmCancelListener(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setWindowAlpha(1.f);
        activity.popupWindow.dismiss();
    }
}
