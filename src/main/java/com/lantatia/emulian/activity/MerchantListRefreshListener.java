/*
 * Turns a pull-to-refresh on the merchant RecyclerView into searchMerchants(true, false) on
 * BOMerchantListActivity; that method decides what both flags mean.
 */
package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;

class MerchantListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final BOMerchantListActivity activity;

  MerchantListRefreshListener(BOMerchantListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    activity.searchMerchants(true, false);
  }
}
