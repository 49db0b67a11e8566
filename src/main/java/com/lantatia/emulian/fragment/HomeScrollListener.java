/*
 * Relays pull-scroll changes from the pull-to-refresh view to a HomeBOFragment's header view.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class HomeScrollListener implements PullToRefreshBase.OnPullScrollChangeListener {
    final HomeBOFragment fragment;

    HomeScrollListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only the new vertical offset is used; t of -40 scrolls the header to (0, 40).
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 头部视图随下拉距离移动
        fragment.headerView.scrollTo(0, -t);
    }
}
