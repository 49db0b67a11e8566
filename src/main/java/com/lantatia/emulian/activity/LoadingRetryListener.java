package com.lantatia.emulian.activity;

import android.view.View;

/**
 * Retry of the home page editor: the whole load starts again with the shop sequence.
 */
class LoadingRetryListener implements View.OnClickListener {
    final MyHomePageEditActivity activity;

    LoadingRetryListener(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadShopInfo();
    }
}
