/*
 * Retry handler for UserAuthActivity's loading view: a tap reruns loadAuthInfo for the current
 * authType.
 */
package com.lantatia.emulian.activity.auth;

import android.view.View;

class UserAuthRetryListener implements View.OnClickListener {
    final UserAuthActivity activity;

    UserAuthRetryListener(UserAuthActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View view) {
        activity.loadAuthInfo();
    }
}
