/*
 * When an after-sales order's contact button is tapped, dials the other party: a buyer calls the
 * seller's mobile and any other role calls the buyer's, with role and context read from the
 * adapter at click time.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.utils.PhoneUtils;

class ContactClickListener implements View.OnClickListener {
    final AfterSalesOrderAdapter adapter;
    final WOrder order;

    ContactClickListener(AfterSalesOrderAdapter adapter, WOrder order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (adapter.role.equals("buyer")) {
            PhoneUtils.call(adapter.context, order.sellerMobile);
        } else {
            PhoneUtils.call(adapter.context, order.buyerMobile);
        }
    }
}
