/*
 * On tap, passes the owning adapter's viewer role and the order's oid to that adapter's listener
 * as a primary action; does nothing while no listener is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;

class NewOrderItemClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final WNewOrder order;

    NewOrderItemClickListener(OrderListAdapter owner, WNewOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onPrimaryAction(owner.viewerRole, order.oid);
        }
    }
}
