/*
 * Builds a payment request and sends it by GET to HttpRequests.altBaseUrl with an empty path
 * instead of an ApiEndpoints entry; no user id is added, and the order id is turned into a string.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class PayApi {
    public static void requestPayment(Context context, String feeTotal, int orderId, String customNo, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("total_fee", feeTotal);
        params.put("id_order", orderId + "");
        params.put("products", customNo);
        HttpRequests.send(context, params, HttpRequests.altBaseUrl, HttpRequests.HttpMethod.GET, "", callback);
    }
}
