/*
 * Turns a pull-to-refresh gesture on the list into activity.requestData(true), the same call that
 * RefreshClickListener makes on a click.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<CustomListView> {
  final BasePullToRefreshListViewActivity activity;

  ListRefreshListener(BasePullToRefreshListViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
    activity.requestData(true);
  }
}
