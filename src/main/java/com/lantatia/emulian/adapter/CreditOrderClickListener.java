/*
 * Row click listener for the credit order list. A tap starts CreditDetailActivity with the
 * adapter's context and the bound order's loid.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.xmcredit.CreditDetailActivity;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;

class CreditOrderClickListener implements View.OnClickListener {
    final CreditOrderAdapter owner;
    final CreOrderInfo order;

    CreditOrderClickListener(CreditOrderAdapter creditOrderAdapter, CreOrderInfo creOrderInfo) {
        this.owner = creditOrderAdapter;
        this.order = creOrderInfo;
    }

    @Override
    public void onClick(View v) {
        CreditDetailActivity.start(owner.context, order.loid);
    }
}
