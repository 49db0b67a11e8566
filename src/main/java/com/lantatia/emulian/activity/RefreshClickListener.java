/*
 * A click calls requestData(true), the same refresh path that ListRefreshListener uses for a pull
 * gesture.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final BasePullToRefreshListViewActivity activity;

  RefreshClickListener(BasePullToRefreshListViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.requestData(true);
  }
}
