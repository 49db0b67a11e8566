/*
 * Forwards a click on a buyer order's delete button to the adapter listener's onDeleteAction,
 * passing the adapter's viewer role and the order id. Without a listener the click is ignored, and
 * both status branches make the same call.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;

/**
 * 删除订单按钮的点击事件
 */
class DeleteBuyerOrderListener implements View.OnClickListener {
    private final OrderListAdapter owner;
    private final WNewOrder order;

    DeleteBuyerOrderListener(OrderListAdapter adapter, WNewOrder order) {
        owner = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            //如果订单状态是"待确认",则显示的是"取消订单"
            if ("待确认".equals(order.orderStatusName)) {
                owner.listener.onDeleteAction(owner.viewerRole, order.oid);
            } else {
                owner.listener.onDeleteAction(owner.viewerRole, order.oid);
            }
        }
    }
}
