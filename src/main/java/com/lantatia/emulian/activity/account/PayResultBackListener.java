/*
 * Routes a click on the result page's back control to onBackPressed, so it acts like the system
 * back key.
 */
package com.lantatia.emulian.activity.account;

import android.view.View;

class PayResultBackListener implements View.OnClickListener {
    final PayResultActivity activity;

    PayResultBackListener(PayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
