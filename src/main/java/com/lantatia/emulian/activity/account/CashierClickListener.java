/*
 * Re-requests the cashier screen's payment methods whenever the view this listener is attached to
 * is clicked.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

class CashierClickListener implements View.OnClickListener {
    final CashierActivity activity;

    CashierClickListener(CashierActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshPayWays();
    }
}
