/*
 * On click, applies the delivery option the activity currently holds: its configName is shown in
 * the delivery type field, its configKey becomes sellerType, and the popup closes.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class ConfigSelectClickListener implements View.OnClickListener
{
    final PurchaseOrdersNormalConfirmInfoActivity activity;
    
    ConfigSelectClickListener(final PurchaseOrdersNormalConfirmInfoActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.deliveryTypeTv.setText(this.activity.configName);
        this.activity.sellerType = this.activity.configKey;
        this.activity.popupWindow.dismiss();
    }
}
