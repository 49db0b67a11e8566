/*
 * Row click listener for PurchaseOrderAdapter. A tap passes the adapter's whole orders list and
 * the bound position to the adapter listener's onParentInfoList.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class PositionClickListener3 implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final int position;

    PositionClickListener3(PurchaseOrderAdapter purchaseOrderAdapter, int i) {
        this.adapter = purchaseOrderAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onParentInfoList(adapter.orders, position);
    }
}
