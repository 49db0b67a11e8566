/*
 * Click handler that makes the user info activity load the user's info again through loadUserInfo.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadUserInfo();
    }
}
