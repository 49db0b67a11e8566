/*
 * When its view is tapped, places a call to the order's seller mobile number through PhoneUtils,
 * using the owning OrderListAdapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class NewOrderCallClickListener implements View.OnClickListener {
    final OrderListAdapter owner;
    final WNewOrder order;

    NewOrderCallClickListener(OrderListAdapter owner, WNewOrder order) {
        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(owner.context, order.sellerMobile);
    }
}
