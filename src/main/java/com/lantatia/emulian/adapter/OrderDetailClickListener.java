/*
 * On tap, opens the order detail screen for the id and number held by its OrderGoodsAdapter, so
 * every goods row of one adapter opens the same order.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.OrderDetailNewActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderGoodsAdapter adapter;

    OrderDetailClickListener(OrderGoodsAdapter adapter) {this.adapter = adapter;}

    @Override
    public void onClick(View view) {
        OrderDetailNewActivity.start(adapter.context, adapter.orderId, adapter.orderNo);
    }
}
