/*
 * Retry click handler for LogisticResultActivity that reruns the activity's loadData.
 */
package com.lantatia.emulian.activity.logistic;

import android.view.View;

class ResultReloadClickListener implements View.OnClickListener {

    private final LogisticResultActivity activity;

    ResultReloadClickListener(LogisticResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }

}
