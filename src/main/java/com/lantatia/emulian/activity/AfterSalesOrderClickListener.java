/*
 * Click handler that sends a tap to the after-sales activity's submitReason with the order
 * captured at construction, so each instance serves one order.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;

class AfterSalesOrderClickListener implements View.OnClickListener {
    final AfterSalesOrderInfoActivity activity;
    final WOrder order;

    AfterSalesOrderClickListener(AfterSalesOrderInfoActivity activity, WOrder order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        activity.submitReason(order);
    }
}
