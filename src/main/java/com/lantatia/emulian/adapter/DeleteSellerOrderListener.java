/*
 * Forwards a click on a supplier-side order's delete button to the adapter listener's
 * onDeleteAction, always passing the fixed role string "buyer", whatever the adapter's viewer role
 * is, plus the order id. Without a listener the click is ignored.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;

/**
 * 删除供应商端订单按钮的点击事件
 */
class DeleteSellerOrderListener implements View.OnClickListener {
    private final OrderListAdapter owner;
    private final WNewOrder order;

    DeleteSellerOrderListener(OrderListAdapter adapter, WNewOrder order) {
        owner = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            //供应商端:如果订单状态是"待确认",则显示的是"取消订单"
            if ("待确认".equals(order.orderStatusName)) {
                owner.listener.onDeleteAction("buyer", order.oid);
            } else {
                owner.listener.onDeleteAction("buyer", order.oid);
            }
        }
    }
}
