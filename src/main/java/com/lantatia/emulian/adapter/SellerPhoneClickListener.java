/*
 * On click, passes the order's seller mobile number and the adapter's context to PhoneUtils.call.
 * The number comes from the WNewOrder captured when the listener was created.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class SellerPhoneClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    final WNewOrder order;

    SellerPhoneClickListener(OrderAdapter adapter, WNewOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.call(adapter.context, this.order.sellerMobile);
    }
}
