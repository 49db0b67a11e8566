/*
 * Retry click handler for LogisticResultNewActivity that reruns the activity's loadData.
 */
package com.lantatia.emulian.activity.logistic;

import android.view.View;

class ResultNewReloadClickListener implements View.OnClickListener {

    private final LogisticResultNewActivity activity;

    ResultNewReloadClickListener(LogisticResultNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }

}
