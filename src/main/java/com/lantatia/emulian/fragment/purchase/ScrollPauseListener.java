/*
 * Pauses MyPurchaseFragment's one-second redraw loop while the list is dragged or flung, and
 * restarts it immediately when scrolling stops.
 */
package com.lantatia.emulian.fragment.purchase;

import android.widget.AbsListView;

class ScrollPauseListener implements AbsListView.OnScrollListener {
    final MyPurchaseFragment fragment;

    ScrollPauseListener(MyPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 空闲
                fragment.refreshHandler.removeCallbacksAndMessages(null);
                // The queue is cleared just before, so this starts a single loop; posting without
                // that clear would start a second chain of ticks.
                fragment.refreshHandler.sendEmptyMessage(0);
                break;
            // Fling falls through to touch-scroll, and both only stop the ticks.
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // 惯性状态
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 拖动状态
                fragment.refreshHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
