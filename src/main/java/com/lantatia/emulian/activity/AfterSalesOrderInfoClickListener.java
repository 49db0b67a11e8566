/*
 * Forwards every click on the view it is attached to into its after-sales order activity, which
 * then reloads its order data.
 */
package com.lantatia.emulian.activity;

import android.view.View;

final class AfterSalesOrderInfoClickListener implements View.OnClickListener {
    final AfterSalesOrderInfoActivity activity;

    AfterSalesOrderInfoClickListener(AfterSalesOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrderData();
    }
}
