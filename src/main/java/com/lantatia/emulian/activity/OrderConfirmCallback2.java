/*
 * Handles the reply to confirming an order from OrderDetailNewActivity.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.event.NewOrderEvent;

import org.json.JSONException;

class OrderConfirmCallback2 implements com.lantatia.emulian.core.HttpRequests.Callback {
    final OrderDetailNewActivity activity;

    OrderConfirmCallback2(OrderDetailNewActivity orderDetailNewActivity) {
        activity = orderDetailNewActivity;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(failMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // The body is read as a JSON boolean. On true, a success toast is shown, a NewOrderEvent
        // goes to default EventBus subscribers and the activity finishes; on false or a failure,
        // the page stays open with a message.
        boolean result = com.lantatia.emulian.utils.GsonHolder.getGson().fromJson(response,Boolean.class);
        if (result) {
            activity.toast("订单确认成功！");
            org.greenrobot.eventbus.EventBus.getDefault().post(new NewOrderEvent());
            activity.finish();
        } else activity.toast("订单确认失败，请稍后重试！");
    }
}
