/*
 * Reports a tap on a purchase-confirm row by passing the adapter's whole item list and the row's
 * position to the adapter's clickListener through onParentInfoList.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class OrderItemClickListener implements View.OnClickListener {
    final PurchaseOrderConfirmAdapter adapter;
    final int position;

    OrderItemClickListener(PurchaseOrderConfirmAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.clickListener.onParentInfoList(adapter.items, position);
    }
}
