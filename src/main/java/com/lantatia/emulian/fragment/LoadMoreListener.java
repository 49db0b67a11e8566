/*
 * Passes a load-more request from the pull-to-refresh list to its fragment as loadData(false), the
 * counterpart of the refresh click's loadData(true).
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

class LoadMoreListener implements PullToRefreshListView.OnMoreListener {
    final BasePullToRefreshListViewFragment fragment;

    LoadMoreListener(BasePullToRefreshListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMoreListener() {
        fragment.loadData(false);
    }
}
