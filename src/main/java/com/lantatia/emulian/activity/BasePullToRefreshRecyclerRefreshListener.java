/*
 * Pull-to-refresh handler for the recycler-based base activity. Each pull calls requestData(true),
 * the refresh variant; the scroll listener instead requests the next page with false.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class BasePullToRefreshRecyclerRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    private final BasePullToRefreshRecyclerViewActivity activity;

    BasePullToRefreshRecyclerRefreshListener(BasePullToRefreshRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.requestData(true);
    }
}
