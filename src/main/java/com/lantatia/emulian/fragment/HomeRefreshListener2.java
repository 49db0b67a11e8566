/*
 * Pull-to-refresh listener for the home NestedScrollView; each pull runs HomeFragment.refreshAll,
 * the same full reload the home click handler uses.
 */
package com.lantatia.emulian.fragment;

import android.support.v4.widget.NestedScrollView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener2 implements PullToRefreshBase.OnRefreshListener<NestedScrollView> {
    final HomeFragment fragment;

    HomeRefreshListener2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
        fragment.refreshAll();
    }
}
