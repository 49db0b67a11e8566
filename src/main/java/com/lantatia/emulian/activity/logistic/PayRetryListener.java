/*
 * Retry click for the pay screen's loading view; it reruns the activity's initData to load the
 * data again.
 */
package com.lantatia.emulian.activity.logistic;

import android.view.View;

class PayRetryListener implements View.OnClickListener {

    final LogisticPayActivity activity;

    PayRetryListener(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
