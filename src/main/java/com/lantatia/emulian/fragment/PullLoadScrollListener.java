/*
 * Loads the next page while scrolling, once the list can pull at its end.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.RecyclerView;

class PullLoadScrollListener extends RecyclerView.OnScrollListener {

    final BasePullToRefreshRecyclerViewFragment fragment;

    PullLoadScrollListener(BasePullToRefreshRecyclerViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // All three must hold: ListLoadCallback2 allowed more pages, the end is reached, and
        // isRequesting is false, which stops repeated scroll events from issuing another load
        // while it is set.
        if (fragment.isFooterLoading && fragment.refreshView.isReadyForPullEnd()
                && !fragment.isRequesting) {
            fragment.loadData(false);
        }
    }
}
