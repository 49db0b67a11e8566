/*
 * Handles the back click on the auth screen: loaded auth info with status 0 asks the user to
 * confirm leaving, and any other state closes the screen at once.
 */
package com.lantatia.emulian.activity.auth;

import android.view.View;

class AuthBackClickListener implements View.OnClickListener {

    final UserAuthActivity activity;

    AuthBackClickListener(UserAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.authInfo != null && activity.authInfo.status == 0) {
            activity.confirmExit();
        } else {
            activity.finish();
        }
    }
}
