/*
 * Finishes a credit request that had to wait for the app id and key. It receives the config JSON,
 * checks both values, stores the JSON with AppPrefs.setCreditAppInfo, then repeats the original
 * CreditRequests call: requestCached when useCache is set, request otherwise. Failures reach the
 * caller as one generic message.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json配置的回调
 */

final class ConfigCallback implements HttpRequests.Callback {
    final HttpRequests.Callback callback;
    final Context context;
    final RequestParams params;
    final String path;
    /**
     * Holds the HTTP method that is passed back into CreditRequests.request; it is null on the
     * cached path.
     */
    final CreditRequests.HttpMethod fallbackCallback;
    final boolean useCache;

    ConfigCallback(boolean useCache, Context context, String path, RequestParams params, HttpRequests.Callback callback, CreditRequests.HttpMethod fallbackCallback) {
        this.useCache = useCache;
        this.context = context;
        this.path = path;
        this.params = params;
        this.callback = callback;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onFail(String msg) {
        callback.onFail("操作失败，请稍后重试");
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // getString throws JSONException when either key is missing, and that propagates out of
        // onSuccess. A present but empty value is reported as a failure here instead.
        String appid = new JSONObject(json).getString("appid");
        String appKey = new JSONObject(json).getString("appkey");
        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(appKey)) {
            callback.onFail("操作失败，请稍后重试");
            return;
        }

        AppPrefs.setCreditAppInfo(json);
        if (useCache) {
            CreditRequests.requestCached(context, path, params, callback);
        } else {
            CreditRequests.request(context, params, path, fallbackCallback, callback);
        }
    }
}
