/*
 * Handles the server reply to cancelling a refund request from ApplyRefundActivity. A failure
 * shows the server's text, while success posts an AfterSalesEvent on the default EventBus for any
 * subscribers, confirms with a toast and closes the screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class ApplyRefundCallback2 implements HttpRequests.Callback {
    final ApplyRefundActivity activity;

    ApplyRefundCallback2(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
        this.activity.toast(response);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        EventBus.getDefault().post(new AfterSalesEvent("取消申请退款成功"));
        this.activity.toast("取消成功");
        this.activity.finish();
    }
}
