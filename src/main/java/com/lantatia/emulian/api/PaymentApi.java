/*
 * Builds the withdrawal-application and order-lookup requests. Each one carries a fixed mid of "2"
 * and is posted through HttpRequests.postPath to its own ApiEndpoints path, and the reply goes to
 * the caller's callback.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.net.RequestParams;

/**
 * 充值提现相关业务。
 */

public class PaymentApi {

    public static void applyWithdraw(Context context, String userName, String amount, String bank,
                                     String mobile, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("username", userName);
        // amount, bank and mobile are sent exactly as the caller's strings, with no parsing or
        // formatting here.
        params.put("amount", amount);
        params.put("bank", bank);
        params.put("mobile", mobile);
        HttpRequests.postPath(context, ApiEndpoints.addCharge, params, callback);
    }

    public static void queryOrder(Context context, String orderId, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "2");
        params.put("order_seq_id", orderId);
        HttpRequests.postPath(context, ApiEndpoints.oneCharge, params, callback);
    }
}
