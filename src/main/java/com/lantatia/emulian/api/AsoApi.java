package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

/**
 * 投诉单相关API类
 */
public class AsoApi {

    /**
     * 投诉单提交补偿
     *
     * @param context
     * @param asoId
     * @param amount
     * @param reason
     * @param note
     * @param callback
     */
    public static void updateAfterSalesOrder(Context context, String asoId, String amount, String reason,
            String note,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // amount is a caller-formatted string and is passed through with no parsing or range check
        // here.
        params.put("asoId", asoId);
        params.put("amount", amount);
        params.put("note", note);
        params.put("reason", reason);
        HttpRequests.getPath(context, ApiEndpoints.updateAsOrder, params, callback);
    }

    /**
     * 接受退款申请
     *
     * @param context
     * @param asoId
     * @param role
     * @param callback
     */
    public static void confirmRefund(Context context, String asoId, String role,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("asoId", asoId);
        // role is sent unchanged, and no other field is added to it.
        params.put("role", role);
        HttpRequests.getPath(context, ApiEndpoints.confirmRefundAsOrder, params, callback);
    }

    /**
     * 删除售后单
     *
     * @param context
     * @param asoId
     * @param callback
     */
    public static void deleteAfterSalesOrder(Context context, String asoId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("asoId", asoId);
        HttpRequests.getPath(context, ApiEndpoints.deleteAsOrder, params, callback);
    }

    /**
     * 提交投诉表单
     *
     * @param context
     * @param role
     * @param reason
     * @param asoId
     * @param note
     * @param callback
     */
    public static void refuseRefund(Context context, String role, String reason, String asoId,
            String note, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("role", role);
        params.put("reason", reason);
        params.put("asoId", asoId);
        params.put("note", note);
        HttpRequests.getPath(context, ApiEndpoints.refuseRefundAsOrder, params, callback);
    }

    /**
     * 删除订单
     *
     * @param context
     * @param oid      订单表ID
     * @param userType 用户类型
     * @param callback
     */
    public static void deleteOrder(Context context, String oid, String userType,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("oid", oid);
        params.put("userType", userType);
        HttpRequests.getPath(context, ApiEndpoints.deleteWOrder, params, callback);
    }

    /**
     * 取得投诉原因列表
     *
     * @param context
     * @param reasonType
     * @param callback
     */
    public static void getReportReasons(Context context, String reasonType,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // reasonType alone selects which reason list comes back; no order or user id is sent with
        // it.
        params.put("reasonType", reasonType);
        HttpRequests.getPath(context, ApiEndpoints.reasonListWOrder, params, callback);
    }

    /**
     * 取得投诉单详细信息
     *
     * @param context
     * @param aoid
     * @param callback
     */
    public static void getAsoDetail(Context context, String aoid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The parameter is named aoid here but is sent under the key "asoId", like the other calls
        // in this class.
        params.put("asoId", aoid);
        HttpRequests.getPath(context, ApiEndpoints.oneAsOrder, params, callback);
    }


}
