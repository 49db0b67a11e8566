/*
 * Handles the server reply for its after-sales order activity. A failure only toasts the error
 * text. Success opens the commit-success screen with type seller_agree_refund, toasts, posts an
 * AfterSalesEvent so other subscribers can react, and finally finishes the activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

final class AfterSalesSubmitCallback implements HttpRequests.Callback {
    final AfterSalesOrderInfoActivity activity;
    AfterSalesSubmitCallback(AfterSalesOrderInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFail(String error) {
        activity.toast(error);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        ApplyRefundCommitSuccessActivity.startCommitSuccessWithType(activity.mContext,"","seller_agree_refund");
        activity.toast("操作成功");
        EventBus.getDefault().post(new AfterSalesEvent("操作成功"));
        activity.finish();
    }
}
