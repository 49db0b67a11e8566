/*
 * Triggers the next page load for a BaseRecyclerViewPurchaseFragment when the list reaches its end
 * and the last page was full.
 */
package com.lantatia.emulian.fragment.purchase;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final BaseRecyclerViewPurchaseFragment fragment;

    LoadMoreScrollListener(BaseRecyclerViewPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // hasMore is false before the first full page and after any short page, so scrolling alone
        // cannot request pages past the end.
        if (fragment.hasMore && fragment.refreshView.isReadyForPullEnd()) {
            // 加载更多
            fragment.loadData(false);
        }
    }
}
