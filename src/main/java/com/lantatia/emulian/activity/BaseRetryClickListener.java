/*
 * Retry click listener that restarts loading for BasePullToRefreshRecyclerViewActivity by calling
 * its initData.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BaseRetryClickListener implements View.OnClickListener {
    final BasePullToRefreshRecyclerViewActivity activity;

    BaseRetryClickListener(BasePullToRefreshRecyclerViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.initData();
    }
}
