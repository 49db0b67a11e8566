/*
 * Turns raw responses from the app's main API into HttpRequests.Callback results. The body is
 * parsed from its first brace. rc 0 yields the data field as a string, and each known error code
 * maps to a fixed message; rc 202 also logs the user out. Callers that implement ApiCallback
 * receive the numeric code through onError for 307, codes above 10000 and unknown codes. Any
 * exception ends in the generic failure message.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.lantatia.emulian.utils.LogUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

/**
 * 网络请求回调
 */
public final class HttpResponseCallback extends ResponseCallback<String> {
    final HttpRequests.Callback callback;

    public HttpResponseCallback(HttpRequests.Callback cb) {
        callback = cb;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log("HttpTask", e.getMessage());
        callback.onFail("操作失败，请稍后重试");
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.log("HttpTask", response);
        try {
            // Text before the first '{' is dropped, so a body like 'abc{"rc":0}' parses as
            // {"rc":0}. With no brace, indexOf returns -1 and substring throws, which the catch
            // turns into the generic failure.
            JSONObject obj = new JSONObject(response.substring(response.indexOf("{")));

            int rc = obj.getInt("rc");
            if (rc == 0) {
                if (obj.getString("data").equalsIgnoreCase("false")) {
                    callback.onFail("操作失败，请稍后重试");
                } else {
                    if(obj.getString("data").equalsIgnoreCase("false")){
                        callback.onFail("操作失败，请稍后重试");
                        return;
                    }
                    callback.onSuccess(obj.getString("data"));
                }
            } else if (rc == 202) {
                callback.onFail("登录已过期，请重新登录");
                MainApplication.logout();
            } else if (rc == 301) {
                callback.onFail("用户不存在");
            } else if (rc == 302) {
                callback.onFail("密码错误");
            } else if (rc == 307) {
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(rc, "请先绑定手机号码!");
                } else {
                    callback.onFail(obj.getString("errorInfo"));
                }
            } else if (rc == 501) {
                callback.onFail("无效的优惠券");
            } else if (rc > 10000) {
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(rc, obj.getString("errorInfo"));
                } else {
                    callback.onFail(obj.getString("errorInfo"));
                }
            } else {
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(rc, "服务器繁忙，请稍后重试");
                } else {
                    callback.onFail("服务器繁忙，请稍后重试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("操作失败，请稍后重试");
        }
    }
}
