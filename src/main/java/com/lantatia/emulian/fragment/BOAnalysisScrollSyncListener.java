/*
 * Keeps the fake toolbar in step with the pull gesture by scrolling its content to the negative of
 * the pull view's vertical offset t.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class BOAnalysisScrollSyncListener implements PullToRefreshBase.OnPullScrollChangeListener {

    BOAnalysisScrollSyncListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        fragment.fakeToolbarLayout.scrollTo(0, -t);
    }
}
