/*
 * Retry handler for AuthResultActivity's loading view: a tap reruns loadAuthList, which shows
 * loading again and re-requests the records.
 */
package com.lantatia.emulian.activity.auth;

import android.view.View;

class AuthResultRetryListener implements View.OnClickListener {
    final AuthResultActivity activity;

    AuthResultRetryListener(AuthResultActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.loadAuthList();
    }
}
