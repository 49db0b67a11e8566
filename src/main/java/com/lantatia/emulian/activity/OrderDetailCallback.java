/*
 * Loads an order's detail into OrderDetailNewActivity: the parsed WNewOrderInfo is stored on the
 * activity, and when it is non-null the loading view hides and the views refresh from it.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.WNewOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class OrderDetailCallback implements HttpRequests.Callback {
  final OrderDetailNewActivity activity;

  OrderDetailCallback(OrderDetailNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg) {
    activity.toast(msg);
    activity.loadingView.netErr();
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    activity.orderInfo = GsonHolder.getGson().fromJson(result, WNewOrderInfo.class);
    // A null parse, as Gson gives for an empty body, shows the same network error as a failed
    // request, but without a toast.
    if (activity.orderInfo != null) {
      activity.loadingView.hide();
      activity.refreshViews(activity.orderInfo);
    } else {
      activity.loadingView.netErr();
    }
  }
}
