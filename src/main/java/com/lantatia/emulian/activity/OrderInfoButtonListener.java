/*
 * Runs the order info activity's loadOrderInfo again on every click of the view it is attached to.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderInfoButtonListener implements View.OnClickListener
{
    final OrderInfoActivity activity;
    
    OrderInfoButtonListener(final OrderInfoActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.loadOrderInfo();
    }
}
