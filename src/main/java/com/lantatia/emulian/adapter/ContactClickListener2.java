/*
 * Click handler for an order row that dials the other party: a buyer-role adapter passes the
 * seller's mobile to PhoneUtils.call, any other role the buyer's.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class ContactClickListener2 implements View.OnClickListener {
    final WOrderAdapter adapter;
    final WOrder order;

    ContactClickListener2(WOrderAdapter adapter, WOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        // role must be non-null, because equals is called on it.
        if (adapter.role.equals("buyer")) {
            PhoneUtils.call(adapter.context, order.sellerMobile);
        } else {
            PhoneUtils.call(adapter.context, order.buyerMobile);
        }
    }
}
