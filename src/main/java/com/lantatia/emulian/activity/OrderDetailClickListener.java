/*
 * Makes OrderDetailNewActivity load its order detail again each time the attached view is clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {

    final OrderDetailNewActivity activity;

    OrderDetailClickListener(OrderDetailNewActivity orderDetailNewActivity) {
        activity = orderDetailNewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.loadOrderDetail();
    }
}
