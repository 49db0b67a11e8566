/*
 * Builds the enterprise account and credit-payment requests and hands them to CreditRequests or
 * HttpRequests, and each result comes back through the caller's callback. Three methods read the
 * signed-in user from MainApplication.getCurrentUser(), so a current user must be set before they
 * are called. submitOrderPayment flattens one POrderInfo into form fields plus a one-item order
 * detail list serialized as JSON, then posts it to the apply path.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.bean.POrderInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.CreditRequests;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnterpriseApi {

    /**
     * Sends the current user's username and company with the fixed client_type "03". This is the
     * only method here that goes through CreditRequests.requestCached rather than a plain request.
     */
    public static void submitEnterpriseInfo(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("user_name", MainApplication.getCurrentUser().username);
        params.put("business_enterprise_name", MainApplication.getCurrentUser().company);
        params.put("client_type", "03");
        CreditRequests.requestCached(context, ApiEndpoints.accountPath, params, callback);
    }

    /**
     * Sends no parameters and fetches the app info path through HttpRequests.getPath instead of
     * CreditRequests.
     */
    public static void getEnterpriseInfo(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.ljlpayAppInfo, params, callback);
    }

    /**
     * Looks up the enterprise by the current user's mobile number with a GET through
     * CreditRequests.
     */
    public static void getPhoneVerify(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("phone", MainApplication.getCurrentUser().mobile);
        CreditRequests.request(context, params, ApiEndpoints.enterpriseQueryPath, CreditRequests.HttpMethod.GET, callback);
    }

    public static void getEnterpriseStatus(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Sends an empty parameter set with a GET, so the request carries nothing besides what
        // CreditRequests adds itself.
        CreditRequests.request(context, params, ApiEndpoints.registerQueryPath, CreditRequests.HttpMethod.GET, callback);
    }

    /**
     * The money value from MoneyUtils.format(info.amountTotal) is sent as ljl_amount and again as
     * sub_third_pay_amount and price in the detail entry, so all three always carry the same
     * string.
     */
    public static void submitOrderPayment(Context context, POrderInfo info, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();

        params.put("phone", MainApplication.getCurrentUser().mobile);
        params.put("order_num", info.poid);
        // Formats addTime with a 24-hour pattern, giving year-month-day then hours:minutes:seconds
        // separated by a space.
        params.put("order_time", DateUtils.format(info.addTime, "yyyy-MM-dd HH:mm:ss"));
        params.put("ljl_amount", MoneyUtils.format(info.amountTotal));
        params.put("address", info.address);
        params.put("consignee", info.consignee);
        params.put("contact_phone", info.contractPhone);
        params.put("notify_url", ApiEndpoints.webGBaseUrl + ApiEndpoints.ljlpayBusinessService);
        // The return URL ends with the order's poid, which ties the browser return to this order.
        // The notify URL is built from the web base URL plus the business service path.
        params.put("return_url", ApiEndpoints.paySuccessUrlPrefix + info.poid);
        params.put("client_type", "03");
        params.put("repayment_time", "2001-01-01 00:00:00");

        // 订单详情
        Map<String, Object> orderDetail = new HashMap<>();
        List<Map<String, Object>> orderDetailList = new ArrayList<>();
        orderDetail.put("sub_order_num", info.poid);
        orderDetail.put("sub_third_pay_amount", MoneyUtils.format(info.amountTotal));
        orderDetail.put("goods_name", info.wgoodsName);
        orderDetail.put("goods_num", info.wgoodsNum);
        orderDetail.put("quantity", 1);
        orderDetail.put("category", info.wgoodsCategory);
        orderDetail.put("price", MoneyUtils.format(info.amountTotal));
        orderDetail.put("goods_state", 1);
        orderDetail.put("real_quantity", 1);
        orderDetail.put("unit", 3);

        orderDetailList.add(orderDetail);
        // The list is sent as one JSON array string in order_detail rather than as separate
        // fields, for example [{"quantity":1,...}]. Key order inside the object follows HashMap
        // iteration and is not fixed.
        params.put("order_detail", GsonHolder.getGson().toJson(orderDetailList));

        CreditRequests.request(context, params, ApiEndpoints.applyPath, CreditRequests.HttpMethod.POST, callback);
    }
}
