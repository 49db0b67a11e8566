/*
 * Places a call to the bound order's buyer mobile number, using the order list adapter's context
 * to start it.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 在OrderAdapter中处理订单电话按钮的点击
 */
class CallBuyerClickListener implements View.OnClickListener {

    private final OrderListAdapter owner;
    private final WNewOrder order;

    CallBuyerClickListener(OrderListAdapter adapter, WNewOrder order) {
        owner = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(owner.context, order.buyerMobile);
    }
}
