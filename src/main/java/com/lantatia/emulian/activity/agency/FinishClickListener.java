/*
 * Click listener that closes the AgencyResultActivity it was built with.
 */
package com.lantatia.emulian.activity.agency;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AgencyResultActivity activity;

    FinishClickListener(AgencyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
