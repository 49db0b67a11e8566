/*
 * Callback for an OrderConfirmActivity request whose success and failure handlers are both empty,
 * so the reply has no effect on the screen.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests.Callback;

import org.json.JSONException;

class OrderConfirmCallback implements Callback {
    final OrderConfirmActivity activity;

    OrderConfirmCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {

    }

    @Override
    public void onSuccess(String t) throws JSONException {

    }
}
