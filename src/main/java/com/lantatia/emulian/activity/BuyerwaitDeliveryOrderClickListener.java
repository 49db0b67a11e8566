/*
 * Click listener that calls handleBack on the BuyerwaitDeliveryOrderInfoActivity it holds,
 * ignoring which view was clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BuyerwaitDeliveryOrderClickListener implements View.OnClickListener {

    final BuyerwaitDeliveryOrderInfoActivity activity;

    BuyerwaitDeliveryOrderClickListener(BuyerwaitDeliveryOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
