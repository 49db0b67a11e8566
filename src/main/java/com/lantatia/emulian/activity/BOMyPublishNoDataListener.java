/*
 * No-data action handler for the loading view that starts loading again on the publish list
 * activity by calling loadCategories.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.LoadingView;

class BOMyPublishNoDataListener implements LoadingView.OnNoDataActionListener {
    final BOMyPublishListActivity activity;

    BOMyPublishNoDataListener(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoDataAction() {
        activity.loadCategories();
    }
}
