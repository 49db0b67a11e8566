/*
 * Confirm button of the deal-type popup. It copies dealTypeName into the business type text and
 * dealTypeKey into dealType, then dismisses the popup.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseFastConfirmClickListener implements View.OnClickListener {
    private final PurchaseOrdersFastConfirmInfoActivity activity;

    PurchaseFastConfirmClickListener(PurchaseOrdersFastConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.businessTypeText.setText(activity.dealTypeName);
        activity.dealType = activity.dealTypeKey;
        activity.popupWindow.dismiss();
    }
}
