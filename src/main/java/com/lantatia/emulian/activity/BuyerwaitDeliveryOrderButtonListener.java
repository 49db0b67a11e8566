/*
 * Click listener that reloads order details by calling loadOrderInfo on the
 * BuyerwaitDeliveryOrderInfoActivity passed to its constructor.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BuyerwaitDeliveryOrderButtonListener implements View.OnClickListener {

    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerwaitDeliveryOrderButtonListener(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadOrderInfo();
    }
}
