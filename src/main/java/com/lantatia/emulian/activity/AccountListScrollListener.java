/*
 * Keeps the account screen's toolbar style in step with the list's scroll position: every scroll
 * callback calls applyToolbarStyle with true only while the first visible row is position 0.
 */
package com.lantatia.emulian.activity;

import android.widget.AbsListView;

class AccountListScrollListener implements AbsListView.OnScrollListener {
  final AccountActivity activity;

  AccountListScrollListener(AccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // The position comes from activity.listView rather than from the firstVisibleItem argument.
    activity.applyToolbarStyle(activity.listView.getFirstVisiblePosition() == 0);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // All three scroll states apply the same check, and any other state leaves the style
    // unchanged.
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        activity.applyToolbarStyle(activity.listView.getFirstVisiblePosition() == 0);
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        activity.applyToolbarStyle(activity.listView.getFirstVisiblePosition() == 0);
        break;
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        activity.applyToolbarStyle(activity.listView.getFirstVisiblePosition() == 0);
        break;
      default:
        break;
    }
  }
}
