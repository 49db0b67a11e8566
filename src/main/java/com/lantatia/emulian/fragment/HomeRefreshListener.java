/*
 * Forwards a pull-to-refresh gesture on the home scroll view to the HomeBOFragment it was built
 * with, which reloads through refreshData.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.view.JudgeNestedScrollView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<JudgeNestedScrollView> {
    final HomeBOFragment fragment;

    HomeRefreshListener(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<JudgeNestedScrollView> refreshView) {
        fragment.refreshData();
    }
}
