/*
 * Handles the result of the after-sales order detail request. It parses the JSON into a WOrderInfo
 * and stores it on the activity. It then either loads the order detail or shows the network-error
 * state, and refreshes the buttons either way.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class AfterSalesOrderInfoCallback implements HttpRequests.Callback {
  final AfterSalesOrderInfoActivity activity;

  AfterSalesOrderInfoCallback(AfterSalesOrderInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String message) {
    this.activity.toast(message);
    this.activity.loadingView.netErr();
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    AfterSalesOrderInfoActivity currentActivity = this.activity;
    // The parsed value is written to the activity before the null check, so a null parse replaces
    // any earlier order.
    WOrderInfo orderInfo = GsonHolder.getGson().fromJson(response, WOrderInfo.class);
    currentActivity.orderInfo = orderInfo;
    if (this.activity.orderInfo != null) {
      this.activity.loadOrderDetail();
    } else {
      this.activity.loadingView.netErr();
    }

    // Runs on both branches, so the buttons follow whatever orderInfo now holds, null included.
    this.activity.updateButtonStates();
  }
}
