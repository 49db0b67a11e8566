/*
 * Handles the order creation response for the logistic pay screen. Success parses the JSON into
 * the activity's orderInfo and starts payment. Failure ends the wait state and toasts the server
 * message.
 */
package com.lantatia.emulian.activity.logistic;

import com.lantatia.emulian.bean.logistic.LogisticOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class OrderInfoCallback implements HttpRequests.Callback {

    private final LogisticPayActivity activity;

    OrderInfoCallback(LogisticPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        // orderInfo is stored before startPay runs, and PayResultListener later reads
        // orderInfo.toId.
        activity.orderInfo = GsonHolder.getGson().fromJson(data, LogisticOrderInfo.class);
        activity.startPay();
        activity.stopWaiting();
    }

    @Override
    public void onFail(String message) {
        activity.stopWaiting();
        activity.toast(message);
    }
}
