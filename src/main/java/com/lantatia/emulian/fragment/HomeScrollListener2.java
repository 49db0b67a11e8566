/*
 * Moves the app bar with the pull distance: t = 30 calls scrollTo(0, -30), drawing the bar's
 * content 30 px lower.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class HomeScrollListener2 implements PullToRefreshBase.OnPullScrollChangeListener {
    final HomeFragment fragment;

    HomeScrollListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.appBar.scrollTo(0, -t);
    }
}
