/*
 * Receives the refund reasons for the after-sales screen and stores them on the activity. It takes
 * the first reason as the default refuseType and then opens the reason popup for the activity's
 * order. A failure is ignored, so no popup opens.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.ApplyRefundReasonInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class AfterSalesReasonCallback implements HttpRequests.Callback {
  final AfterSalesOrderInfoActivity activity;

  AfterSalesReasonCallback(AfterSalesOrderInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String message) {
  }

  @Override
  public void onSuccess(String response) throws JSONException {
    // Parsed through a Gson type token into ApplyRefundReasonInfo.DataBean items. The next line
    // calls isEmpty on the result, so the parse is expected to give a list.
    this.activity.reasons = (List) GsonHolder.getGson().fromJson(response, (new ApplyRefundReasonListType2(this)).getType());
    AfterSalesOrderInfoActivity currentActivity = this.activity;
    // When at least one reason came back, the first reason becomes the default refuseType.
    if (!currentActivity.reasons.isEmpty()) {
      currentActivity.refuseType = ((ApplyRefundReasonInfo.DataBean) currentActivity.reasons.get(0)).getReasonContent();
    }
    // Also runs for an empty list, and in that case refuseType keeps its earlier value.
    this.activity.showReasonPopup(this.activity.order);
  }
}
