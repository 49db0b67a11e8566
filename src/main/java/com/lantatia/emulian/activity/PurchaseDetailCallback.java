/*
 * Stores the purchase detail reply on PurchaseDetailActivity and calls onDataLoaded when parsing
 * gives a non-null PurchaseInfo; a failed request or a null parse both show the loading view's
 * network error, with no toast.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class PurchaseDetailCallback implements HttpRequests.Callback {
  final PurchaseDetailActivity activity;

  PurchaseDetailCallback(PurchaseDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg) {
    activity.loadingView.netErr();
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    activity.purchaseInfo = GsonHolder.getGson().fromJson(result, PurchaseInfo.class);
    if (activity.purchaseInfo != null) {
      activity.onDataLoaded();
    } else {
      activity.loadingView.netErr();
    }
  }
}
