/*
 * Load-more callback from PullToRefreshListView. It asks BasePullToRefreshListViewActivity for the
 * next page with requestData(false), so results are appended rather than replacing the list.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

class BasePullToRefreshListMoreListener implements PullToRefreshListView.OnMoreListener {
    private final BasePullToRefreshListViewActivity activity;

    BasePullToRefreshListMoreListener(BasePullToRefreshListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreListener() {
        activity.requestData(false);
    }
}
