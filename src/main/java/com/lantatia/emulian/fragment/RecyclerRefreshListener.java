/*
 * Turns a pull-to-refresh gesture on a RecyclerView into a full reload of the attached
 * BasePullToRefreshRecyclerViewFragment by calling loadData with refresh set to true.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class RecyclerRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final BasePullToRefreshRecyclerViewFragment fragment;

    RecyclerRefreshListener(BasePullToRefreshRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.loadData(true);
    }
}
