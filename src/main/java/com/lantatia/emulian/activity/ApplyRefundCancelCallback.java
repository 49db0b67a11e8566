/*
 * Handles the reply to a cancel request made from ApplyRefundActivity. A failure shows its message
 * as a toast; success toasts a confirmation, posts an AfterSalesEvent on the default EventBus and
 * closes the activity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.event.AfterSalesEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class ApplyRefundCancelCallback implements Callback {
    final ApplyRefundActivity activity;

    ApplyRefundCancelCallback(ApplyRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        activity.toast("取消成功");
        EventBus.getDefault().post(new AfterSalesEvent("取消订单成功"));
        activity.finish();
    }
}
