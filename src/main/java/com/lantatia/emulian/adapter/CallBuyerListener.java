/*
 * Click listener that dials one WNewOrder's buyerMobile through PhoneUtils.call, using the context
 * of the OrderAdapter given at construction.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class CallBuyerListener implements View.OnClickListener {
    final WNewOrder order;
    final OrderAdapter owner;

    CallBuyerListener(OrderAdapter owner, WNewOrder order){

        this.owner = owner;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(owner.context, order.buyerMobile);
    }
}
