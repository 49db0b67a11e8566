/*
 * Loads the next merchant page when the list is scrolled to its end.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

class BOMerchantListScrollListener extends RecyclerView.OnScrollListener {
    private final BOMerchantListActivity activity;

    BOMerchantListScrollListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // All three checks must hold: the last page was full (initialized), the list reached its
        // end, and hasSearched is false, which BOMerchantListCallback restores after each
        // successful page.
        if (activity.initialized && activity.refreshView.isReadyForPullEnd() && !activity.hasSearched) {
            activity.searchMerchants(false, false);
        }
    }
}
