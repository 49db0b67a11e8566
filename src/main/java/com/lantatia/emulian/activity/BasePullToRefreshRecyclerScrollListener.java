/*
 * Requests the next page when the recycler list scrolls to its end.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

class BasePullToRefreshRecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final BasePullToRefreshRecyclerViewActivity activity;

    BasePullToRefreshRecyclerScrollListener(BasePullToRefreshRecyclerViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The loading check stops repeated scroll events from firing several requests at once.
        // headerVisible must also be true before any page is requested.
        if (activity.headerVisible && activity.refreshView.isReadyForPullEnd() && !activity.loading) {
            activity.requestData(false);
        }
    }
}
