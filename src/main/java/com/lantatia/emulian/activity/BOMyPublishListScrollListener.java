/*
 * Scroll listener that asks its activity for more publishes as the list scrolls.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

class BOMyPublishListScrollListener extends RecyclerView.OnScrollListener {

    final BOMyPublishListActivity activity;

    BOMyPublishListScrollListener(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // All three checks must hold: isRefreshing set, the refresh view ready for a pull at the
        // end, and isRequesting false; the last stops repeated scroll events from starting a
        // second load.
        if (activity.isRefreshing && activity.refreshView.isReadyForPullEnd() && !activity.isRequesting) {
            activity.loadPublishes(false);
        }
    }
}
