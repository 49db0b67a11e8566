/*
 * Retry handler for the message detail screen. It puts the loading view back into its loading
 * state, then requests the conversation detail again.
 */
package com.lantatia.emulian.activity.message;

import android.view.View;

class DetailReloadClickListener implements View.OnClickListener {

    private final LeaveMessageDetailActivity activity;

    DetailReloadClickListener(LeaveMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingView.loading();
        activity.loadDetail();
    }
}
