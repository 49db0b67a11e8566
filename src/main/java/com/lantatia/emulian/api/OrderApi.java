/*
 * Stateless order helpers that build RequestParams and send them to order endpoints through
 * HttpRequests.getPath, with results delivered only to the caller's callback. Some calls add the
 * current user's id read from MainApplication, while listOrderGoods and the two update methods
 * send only order data.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

public class OrderApi {
    /**
     * Uses the same lstNumWOrder endpoint as OrderActionApi.countOrders, narrowed by the fixed
     * orderType FAST.
     */
    public static void countFastOrders(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("orderType", "FAST");
        HttpRequests.getPath(context, ApiEndpoints.lstNumWOrder, params, callback);
    }

    public static void requestOrderByUserType(Context context, int orderId, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("userType", type);
        HttpRequests.getPath(context, ApiEndpoints.oneWOrder, params, callback);
    }

    public static void confirmOrder(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);

        HttpRequests.getPath(context, ApiEndpoints.confirmWOrderV2, params, callback);
    }

    public static void listOrderGoods(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.listWOrderWGoods, params, callback);
    }

    /**
     * Reason and note are always sent as empty strings, leaving only the role to vary;
     * OrderActionApi.cancelOrder takes them from the caller instead.
     */
    public static void cancelOrder(Context context, int orderId, String role, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("role", role);
        params.put("reason", "");
        params.put("note", "");
        HttpRequests.getPath(context, ApiEndpoints.cancelWOrder, params, callback);
    }

    /**
     * This endpoint uses snake_case keys rather than oid, and the price is a long sent as is, so
     * any unit conversion must happen before the call.
     */
    public static void updateOrderGoodsPrice(Context context, int orderId, int orderGoodsId, long goodsPrice, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("id_worder", orderId);
        params.put("id_worder_wgoods", orderGoodsId);
        params.put("wgoods_price", goodsPrice);
        HttpRequests.getPath(context, ApiEndpoints.updateWOrderWGoods, params, callback);
    }

    /**
     * The new order total is sent as a long under orderAmount with no conversion in this method.
     */
    public static void updateOrderAmount(Context context, int orderId, long amount, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", orderId);
        params.put("orderAmount", amount);
        HttpRequests.getPath(context, ApiEndpoints.updateWOrder, params, callback);
    }
}
