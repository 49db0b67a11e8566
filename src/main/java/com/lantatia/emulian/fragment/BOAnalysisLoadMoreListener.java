/*
 * Scroll listener that requests more recommendations from the fragment once the list has scrolled
 * to its end.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.RecyclerView;

class BOAnalysisLoadMoreListener extends RecyclerView.OnScrollListener {

    BOAnalysisLoadMoreListener(BOAnalysisFragment fragment) {
        this.fragment = fragment;
    }

    final BOAnalysisFragment fragment;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // All three checks are needed: without the isRequesting check, each scroll event at the
        // end would start another request before the first one returns.
        if (fragment.hasMoreData &&
                fragment.refreshView.isReadyForPullEnd() &&
                !fragment.isRequesting) {
            fragment.requestRecommend(false);
        }
    }
}
