/*
 * Receives the deposit list for OrderConfirmActivity, parses it through DepositListToken into a
 * List<DepositInfo> and hands it to applyDeposits; a failed request leaves the screen untouched.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class OrderListCallback implements HttpRequests.Callback {
    final OrderConfirmActivity activity;

    OrderListCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String response) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        this.activity.applyDeposits((List) GsonHolder.getGson().fromJson(response, new DepositListToken(this).getType()));
    }
}
