/*
 * Handles the reply to submitting the fast order. Either outcome hides the loading view, and a
 * failure toasts the server message. A success opens a confirmation dialog whose buttons
 * OrderSubmitDialogListener handles, and posts a PurchaseOrderEvent with an empty string.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.PurchaseOrderEvent;
import com.lantatia.emulian.utils.DialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class FastConfirmSubmitCallback implements HttpRequests.Callback {
  final PurchaseOrdersFastConfirmInfoActivity activity;

  FastConfirmSubmitCallback(PurchaseOrdersFastConfirmInfoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFail(String msg) {
    activity.loadingView.setVisibility(View.GONE);
    activity.toast(msg);
  }

  @Override
  public void onSuccess(String result) throws JSONException {
    activity.loadingView.setVisibility(View.GONE);
    DialogHelper.showConfirmDialog(activity.mContext, "提示", "订单已提交成功", "确定", "查看订单", new OrderSubmitDialogListener(this));
    EventBus.getDefault().post(new PurchaseOrderEvent(""));
  }
}
