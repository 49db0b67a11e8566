package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;

/**
 * One button serves two actions for the buyer. An order whose status name ends with "取消" is
 * deleted; any other order is cancelled, each after the list's confirm dialog.
 */
class BuyerCancelClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final WNewOrder order;

    BuyerCancelClickListener(OrderAdapter adapter, WNewOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing when no listener is set on the adapter.
        if (adapter.listener != null) {
            // As for the seller's button: onCall asks to delete, onDelete asks to cancel.
            if (order.orderStatusName.endsWith("取消"))
                adapter.listener.onCall("buyer", order.oid);
            else
                adapter.listener.onDelete("buyer", order.oid);
        }
    }
}
