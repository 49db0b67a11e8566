/*
 * Click handler that either reports a confirmation or dials the buyer. With isConfirm, it passes
 * the owning adapter's role and the order id to onConfirm if a listener is set. Otherwise it calls
 * the order's buyerMobile through PhoneUtils.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class OrderCallClickListener implements View.OnClickListener {
    final OrderAdapter owner;
    final boolean isConfirm;
    final WNewOrder order;

    OrderCallClickListener(OrderAdapter owner, boolean isConfirm, WNewOrder order) {
        this.owner = owner;
        this.isConfirm = isConfirm;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (isConfirm) {
            if (owner.listener != null) owner.listener.onConfirm(owner.role, order.oid);
        } else {
            PhoneUtils.call(owner.context, order.buyerMobile);
        }
    }
}
