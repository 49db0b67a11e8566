/*
 * Retry handler for the business card edit screen: each click reruns the activity's whole
 * initData.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BusinessCardRetryClickListener implements View.OnClickListener {
    final MyBusinessCardEditActivity activity;

    BusinessCardRetryClickListener(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.initData();
    }
}
