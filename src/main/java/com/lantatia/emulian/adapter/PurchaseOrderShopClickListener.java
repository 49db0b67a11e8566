package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * A tap on a seller row goes to the order click callback with the whole list and the row's
 * position.
 */
class PurchaseOrderShopClickListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final int position;

    PurchaseOrderShopClickListener(PurchaseOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.orderClickCallback != null) {
            adapter.orderClickCallback.onOrderClick(adapter.orders, position);
        }
    }
}
