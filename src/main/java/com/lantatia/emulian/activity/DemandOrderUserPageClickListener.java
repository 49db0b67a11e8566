/*
 * On click, opens the current user's page in a web view; a user who is not logged in is sent to
 * the login screen instead.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.MainApplication;

final class DemandOrderUserPageClickListener implements View.OnClickListener {
    final DemandOrderActivity activity;

    DemandOrderUserPageClickListener(DemandOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returns after starting login, so getCurrentUser below is only reached for a logged-in
        // user.
        if (!MainApplication.isLoggedIn()) {
            LoginActivity.start(activity.mContext);
            return;
        }

        User currentUser = MainApplication.getCurrentUser();
        // The URL is the USER_PAGE_URL prefix followed directly by the user id.
        String url = AppConstants.USER_PAGE_URL + currentUser.userid;
        BaseWebViewActivity.openUrl(activity.mContext, url);
    }
}
