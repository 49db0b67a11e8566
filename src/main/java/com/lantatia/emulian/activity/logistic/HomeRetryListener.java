/*
 * Retry click for the logistics home loading view; it reruns the activity's loadData, which shows
 * loading and requests the lists again.
 */
package com.lantatia.emulian.activity.logistic;

import android.view.View;

class HomeRetryListener implements View.OnClickListener {

    final LogisticHomeActivity activity;

    HomeRetryListener(LogisticHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
