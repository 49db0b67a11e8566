/*
 * Requests a customer's voucher list by posting an action of "voucherList" with the customer id
 * turned into a string, and hands the reply to the callback.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.net.RequestParams;

/**
 * 凭证相关接口。
 */

public class VoucherApi {

    public static void getVoucherList(Context context, int customerId, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "voucherList");
        params.put("id_customer", customerId + "");
        HttpRequests.post(context, params, callback);
    }
}
