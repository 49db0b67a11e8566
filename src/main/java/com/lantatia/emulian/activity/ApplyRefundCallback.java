/*
 * Handles the server reply to a refund application edit. A failure only shows the message. Success
 * shows a toast, posts an AfterSalesEvent on the default EventBus for any subscribers, and closes
 * the activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class ApplyRefundCallback implements HttpRequests.Callback {
    final ApplyRefundActivity activity;

    ApplyRefundCallback(ApplyRefundActivity applyRefundActivity) {
        this.activity = applyRefundActivity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        activity.toast("修改成功");
        EventBus.getDefault().post(new AfterSalesEvent("修改申请成功"));
        activity.finish();
    }
}
