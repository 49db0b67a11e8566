/*
 * Sends offer creation and offer listing requests through HttpRequests.postPath. Each request
 * carries mid "6" and the seller name, and results arrive through the caller's callback.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class OrderApi2 {

    public static void addProffer(Context context, String contactUser, int productId, String productPic, int verifyPrice,
                                   int productPrice, int verifyRubberRmb, int carriage, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Caller values are renamed on the wire: productId becomes buyid, verifyPrice becomes
        // payment_settle and verifyRubberRmb becomes price_settle. seller_detail, cash_return and
        // express_pay_after are fixed at empty, 0 and 1.
        params.put("mid", "6");
        params.put("seller", contactUser);
        params.put("buyid", productId);
        params.put("seller_price_img", productPic);
        params.put("seller_detail", "");
        params.put("payment_settle", verifyPrice);
        params.put("price_offer", productPrice);
        params.put("price_settle", verifyRubberRmb);
        params.put("cash_return", 0);
        params.put("express_price", carriage);
        params.put("express_pay_after", 1);
        HttpRequests.postPath(context, ApiEndpoints.addPoffer, params, callback);
    }

    public static void listProffers(Context context, String contactUser, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "6");
        params.put("seller", contactUser);
        // The listing call spells the order key as buy_id, unlike the buyid key in addProffer.
        params.put("buy_id", orderId);
        HttpRequests.postPath(context, ApiEndpoints.listPoffer, params, callback);
    }
}
