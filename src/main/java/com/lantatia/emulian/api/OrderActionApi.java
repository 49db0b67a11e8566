/*
 * Wraps order and after-sales server calls as static methods: each fills a RequestParams with the
 * current user's id, read directly from MainApplication, plus any order id and call-specific
 * fields, then passes them with an endpoint path to HttpRequests.getPath. A current user must
 * therefore be set before any of these calls. Nothing is returned; the server result reaches the
 * caller only through the supplied HttpRequests.Callback. The class keeps no state, so calls are
 * independent and can be made in any order.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.MoneyUtils;

public class OrderActionApi {
    /**
     * Fetches one order as seen by the given user type; the type string is sent unchanged as
     * userType.
     */
    public static void requestOrderByUserType(Context context, int orderId, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", orderId);
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("userType", type);
        HttpRequests.getPath(context, ApiEndpoints.oneWOrder, params, callback);
    }


    public static void confirmOrder(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.confirmWOrder, params, callback);
    }

    /**
     * Sends the given id under the key asoId, not oid, to the addAsOrder endpoint, with the same
     * parameters that addAfterSalesOrder sends.
     */
    public static void requestAsoInfo(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("asoId", orderId);
        HttpRequests.getPath(context, ApiEndpoints.addAsOrder, params, callback);
    }

    public static void addAfterSalesOrder(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("asoId", orderId);
        HttpRequests.getPath(context, ApiEndpoints.addAsOrder, params, callback);
    }

    public static void requestOrderRecord(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.sendPackWOrder, params, callback);
    }

    public static void getOrderSnapshot(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", orderId);
        params.put("userId", MainApplication.getCurrentUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.oneWSnapshot, params, callback);
    }

    /**
     * Order detail is fetched from confirmWOrderV2, the same endpoint that OrderApi.confirmOrder
     * uses.
     */
    public static void requestOrderDetail(Context context, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.confirmWOrderV2, params, callback);
    }

    /**
     * All three text fields go to the server as given; OrderApi.cancelOrder is the variant that
     * sends an empty reason and note.
     */
    public static void cancelOrder(Context context, int orderId, String role, String reason, String note, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("role", role);
        params.put("reason", reason);
        params.put("note", note);
        HttpRequests.getPath(context, ApiEndpoints.cancelWOrder, params, callback);
    }

    public static void deleteOrder(Context context, int orderId, String userType, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("userType", userType);
        HttpRequests.getPath(context, ApiEndpoints.deleteWOrder, params, callback);
    }


    /**
     * Sends shipping details to whatever endpoint path the caller passes as topic, so the caller,
     * not this method, chooses the endpoint.
     */
    public static void submitShipment(String topic, Context context, int orderId, String stockupNumber, String expressAmount,
                                      String expressDriverName, String expressMobile, String expressCarNum,
                                      String expressFee, ImageBean imageBean, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("stockupNumber", stockupNumber);
        // The amount text is converted by MoneyUtils.toCents before sending, so callers pass it in
        // the unit that method converts from.
        params.put("amount", MoneyUtils.toCents(expressAmount));
        params.put("expressDriverName", expressDriverName);
        params.put("expressMobile", expressMobile);
        params.put("expressCarNum", expressCarNum);
        //快递费可以不填
        if (!TextUtils.isEmpty(expressFee))
            params.put("expressFee", MoneyUtils.toCents(expressFee));
        // Image keys are numbered from one: with two images, thumb1 and thumb2 carry fileurlArray
        // entries 0 and 1. The loop bound comes from pidArray, so fileurlArray must hold at least
        // as many entries as pidArray.
        if (null != imageBean) {
            for (int i = 0; i < imageBean.pidArray.size(); i++) {
                params.put("thumb" + (i + 1), imageBean.fileurlArray.get(i));
            }
        }
        HttpRequests.getPath(context, topic, params, callback);
    }


    /**
     * Unlike submitShipment, the amount string is put as given with no cents conversion, and the
     * order id goes under oid to the same addAsOrder endpoint used above with asoId.
     */
    public static void submitAsoRefund(Context context, String reason, String amount, String note, int orderId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("oid", orderId);
        params.put("reason", reason);
        params.put("amount", amount);
        params.put("note", note);
        HttpRequests.getPath(context, ApiEndpoints.addAsOrder, params, callback);
    }

    /**
     * Counts the current user's orders with no orderType filter; OrderApi.countFastOrders uses the
     * same endpoint with orderType FAST added.
     */
    public static void countOrders(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.lstNumWOrder, params, callback);
    }
}
