/*
 * Sends signed requests to the credit service at ApiEndpoints.ljlDataBaseUrl. Both entry points
 * need the app id and key stored in AppPrefs. When none is stored, they fetch it through
 * EnterpriseApi.getEnterpriseInfo, and ConfigCallback saves it and calls the same entry point
 * again. request performs the HTTP call and routes the result through CreditCallback;
 * requestCached makes no call and hands the caller a fully signed URL through onSuccess.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.api.EnterpriseApi;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.lantatia.emulian.net.request.RequestBuilder;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.SignUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditRequests {

    private static final String TAG = "HttpCreditTask";
    private static String baseUrl = ApiEndpoints.ljlDataBaseUrl;

    /**
     * params is modified in place: signParams adds the common fields and the sign to it.
     */
    public static void request(Context context, final RequestParams params, final String path, final HttpMethod httpMethod, final HttpRequests.Callback cb) {
        //加载本地保存的配置文件
        String config = AppPrefs.getCreditAppInfo();
        if (!TextUtils.isEmpty(config)) {
           signParams(params, config);
            //创建请求
            RequestBuilder builder = new RequestBuilder()
                    .setUrl(baseUrl + path)
                    .setParams(params.getParams());
            // POST uses executeCached and every other method uses executeLight; RequestBuilder
            // decides the actual transport.
            if (httpMethod == HttpMethod.POST) {
                builder.executeCached(newCallback(context, cb));
            } else {
                builder.executeLight(newCallback(context, cb));
            }
        } else {
            loadConfigAndRequest(false, context, params, path, httpMethod, cb);
        }
    }

    public static void requestCached(Context context, final String path, RequestParams params, HttpRequests.Callback cb){
        String config = AppPrefs.getCreditAppInfo();
        if (!TextUtils.isEmpty(config)){
            signParams(params, config);
            try {
                // The value passed to onSuccess is the signed URL itself (base URL, path and
                // signed query from the same params), not a server response.
                cb.onSuccess(baseUrl+path + SignUtil.buildSignedQuery(params.getParams(), false));
            } catch (JSONException e) {
                e.printStackTrace();
                cb.onFail("操作失败，请稍后重试");
            }
        } else {
            loadConfigAndRequest(true, context, params, path, null, cb);
        }
    }

    /**
     * Adds the charset, app id, a local timestamp to the second, user id, local IP and enterprise
     * id, then signs every parameter with appkey and adds sign last, so the signature covers all
     * other fields. Malformed config JSON is only logged, which leaves the app id and key null.
     * Needs a logged-in user, because getCurrentUser() is dereferenced directly.
     */
    private static void signParams(RequestParams params, String config){
        //参数处理，加入公用参数后使用密钥生成sign，然后加入sign
        String my_appid = null;
        String appKey = null;
        try {
            my_appid = new JSONObject(config).optString("appid");
            appKey = new JSONObject(config).optString("appkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("_input_charset", "utf-8");
        params.put("app_id", my_appid);
        params.put("time_stamp", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        params.put("user_id", MainApplication.getCurrentUser().userid);
        params.put("ip", DeviceUtils.getLocalIpAddress());
        params.put("business_enterprise_id", MainApplication.getCurrentUser().userid);
        String sign = SignUtil.signQuery(appKey, params.getParams());
        params.put("sign", sign);
    }

    private static ResponseCallback<String> newCallback(Context context, final HttpRequests.Callback cb) {
        return new CreditCallback(cb);
    }

    private static void loadConfigAndRequest(boolean useCache, Context context, RequestParams params, String path, HttpMethod httpMethod, HttpRequests.Callback cb){
        EnterpriseApi.getEnterpriseInfo(context, new ConfigCallback(useCache, context, path, params, cb, httpMethod));
    }

    public static enum HttpMethod {
        GET,
        POST
    }

}
