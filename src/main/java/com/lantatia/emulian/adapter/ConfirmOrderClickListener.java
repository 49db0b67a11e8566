/*
 * Handles the order row's confirm button, whose action depends on the order's status name.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 在OrderAdapter中处理订单确认按钮的点击
 */
class ConfirmOrderClickListener implements View.OnClickListener {

    private final OrderListAdapter owner;
    private final WNewOrder order;

    ConfirmOrderClickListener(OrderListAdapter adapter, WNewOrder order) {
        owner = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // Only the exact status "待确认" goes to the listener's confirm action, with the viewer role
        // and order id; any other status, null included, dials the buyer.
        if ("待确认".equals(order.orderStatusName)) {
            if (owner.listener != null)
                owner.listener.onConfirmAction(owner.viewerRole, order.oid);
        } else {
            PhoneUtils.call(owner.context, order.buyerMobile);
        }
    }
}
