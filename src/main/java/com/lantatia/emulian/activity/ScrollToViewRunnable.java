package com.lantatia.emulian.activity;

import android.view.View;

/**
 * Scrolls owner.activity.recyclerView so that the view becomes fully visible.
 */
class ScrollToViewRunnable implements Runnable {
    final BOMerchantListAdapterListener owner;
    final View view;

    ScrollToViewRunnable(BOMerchantListAdapterListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        int height = owner.activity.recyclerView.getHeight();
        int bottom = view.getBottom();
        int top = view.getTop();
        // Scroll just enough to bring the view fully into sight
        if (top < 0) {
            owner.activity.recyclerView.smoothScrollBy(0, top);
        } else if (bottom > height) {
            // For example, a height of 800 and a bottom of 950 scroll down by 150.
            owner.activity.recyclerView.smoothScrollBy(0, bottom - height);
        }
    }
}
