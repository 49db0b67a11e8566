/*
 * Retry click listener that reruns HelpCenterActivity's initData, so the screen's data is loaded
 * again.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class HelpCenterRetryListener implements View.OnClickListener {
    final HelpCenterActivity activity;

    HelpCenterRetryListener(HelpCenterActivity helpCenterActivity) {
        this.activity = helpCenterActivity;
    }

    @Override
    public void onClick(View v) {
        activity.initData();
    }
}
