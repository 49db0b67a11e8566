/*
 * Click handler for an order's action button. If the owning adapter has a listener, it reports the
 * adapter's role and the order id, to onDelete when isAccept is set and to onCall otherwise.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;

class OrderActionClickListener implements View.OnClickListener {
    final OrderAdapter owner;
    final boolean isAccept;
    final WNewOrder order;

    OrderActionClickListener(OrderAdapter owner, boolean isAccept, WNewOrder order) {
        this.owner = owner;
        this.isAccept = isAccept;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            if (isAccept) owner.listener.onDelete(owner.role, order.oid);
            else owner.listener.onCall(owner.role, order.oid);
        }
    }
}
