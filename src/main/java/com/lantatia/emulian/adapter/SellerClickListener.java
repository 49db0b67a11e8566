/*
 * Opens the seller's user center for the order at a fixed position; the order is looked up in
 * adapter.orders at click time, so that position must still be valid then.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;

/**
 * 卖家点击事件
 */
class SellerClickListener implements View.OnClickListener {
    final PurchaseOrderAdapter adapter;
    final int position;

    SellerClickListener(PurchaseOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ActionRouter.openUserCenter(adapter.context, adapter.orders.get(position).id_seller);
    }
}
