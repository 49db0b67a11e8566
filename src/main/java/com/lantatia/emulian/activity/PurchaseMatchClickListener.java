/*
 * Calls the match screen's purchase load each time the view this listener is attached to is
 * clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class PurchaseMatchClickListener implements View.OnClickListener {
    final PurchaseMatchActivity activity;

    PurchaseMatchClickListener(PurchaseMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPurchase();
    }
}
