/*
 * On each scroll of the result list, it calls search with recommendInfo and false when three
 * things hold: the screen is refreshing, the list is ready for a pull at its end, and hasSearched
 * is false.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {
    final BOInfoSearchActivity activity;

    SearchScrollListener(BOInfoSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // All three conditions must hold together; if any one fails, the scroll does nothing.
        if (activity.isRefreshing
                && activity.infoRefreshView.isReadyForPullEnd()
                && !activity.hasSearched) {
            activity.search(activity.recommendInfo, false);
        }
    }

}
