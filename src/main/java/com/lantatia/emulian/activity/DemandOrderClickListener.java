/*
 * Click listener that makes the demand-order screen reload its data each time the attached view is
 * clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class DemandOrderClickListener implements View.OnClickListener {
    final DemandOrderActivity activity;

    DemandOrderClickListener(DemandOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
