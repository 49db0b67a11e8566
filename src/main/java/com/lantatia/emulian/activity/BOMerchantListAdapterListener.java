/*
 * Handles merchant list adapter events for BOMerchantListActivity: a selection does nothing, an
 * expand change redraws the list and then scrolls, and a detail request opens
 * BOMerchantInfoActivity with the form id and collection.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.adapter.BOMerchantInfoAdapter;
import com.lantatia.emulian.bean.BOMerchantInfo;

class BOMerchantListAdapterListener implements BOMerchantInfoAdapter.BOMerchantInfoAdapterListener {
  final BOMerchantListActivity activity;
  final BOMerchantInfoAdapter adapter;

  BOMerchantListAdapterListener(BOMerchantListActivity activity, BOMerchantInfoAdapter adapter) {
    this.activity = activity;
    this.adapter = adapter;
  }

  @Override
  public void onInfoSelected(BOMerchantInfo info) {

  }

  @Override
  public void onExpandChanged(boolean isExpanded, View lastExpand, View view) {
    // ScrollToViewRunnable is queued with lastExpand to run 100 ms later, after the
    // notifyDataSetChanged request below.
    view.postDelayed(new ScrollToViewRunnable(this, lastExpand), 100);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onInfoDetail(BOMerchantInfo info) {
    BOMerchantInfoActivity.start(activity.mContext, info.form_id, info.form_collection);
  }
}
