/*
 * Handles the reply to submitting an order. Both outcomes first stop the waiting indicator.
 * Failure then shows the server message, while success shows a toast, parses the body as an Order
 * with the shared Gson instance and closes the screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class OrderCommitCallback implements HttpRequests.Callback {

    final OrderCommitActivity activity;

    OrderCommitCallback(OrderCommitActivity orderCommitActivity) {
        activity = orderCommitActivity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        activity.stopWaiting();
        activity.toast("订单提交成功，等待卖家报价");
        Order order = GsonHolder.getGson().fromJson(content, Order.class);
        activity.finish();
    }
}
