/*
 * On every click, runs the order info activity's handleBack; nothing is reloaded here.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class OrderInfoRefreshClickListener implements View.OnClickListener
{
    final OrderInfoActivity activity;
    
    OrderInfoRefreshClickListener(final OrderInfoActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.handleBack();
    }
}
