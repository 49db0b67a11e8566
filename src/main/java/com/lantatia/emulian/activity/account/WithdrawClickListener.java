/*
 * Reloads the withdraw info on the withdraw screen whenever the view it is attached to is clicked.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

class WithdrawClickListener implements View.OnClickListener {
    final WithdrawActivity activity;

    WithdrawClickListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadWithdrawInfo();
    }
}
