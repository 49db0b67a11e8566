/*
 * Click handler for a choice in the business-type popup of PurchaseOrdersConfirmInfoActivity. It
 * shows dealTypeName, stores dealTypeKey as the chosen dealType and closes the popup.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderConfirmClickListener implements android.view.View.OnClickListener {

    final PurchaseOrdersConfirmInfoActivity activity;

    OrderConfirmClickListener(PurchaseOrdersConfirmInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.businessTypeText.setText(activity.dealTypeName);
        activity.dealType = activity.dealTypeKey;
        activity.businessTypePopup.dismiss();
    }
}
