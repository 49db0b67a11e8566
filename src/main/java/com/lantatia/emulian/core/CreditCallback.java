/*
 * Adapts a network ResponseCallback to HttpRequests.Callback for credit calls. Transport errors
 * and unparsable bodies become a generic failure. A body whose ljlpay_code is 0 is passed through
 * whole, and any other code fails with the body's sub_msg.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.net.callback.ResponseCallback;
import com.lantatia.emulian.utils.LogUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用接口请求的回调
 *
 */
final class CreditCallback extends ResponseCallback<String> {
    final HttpRequests.Callback callback;

    CreditCallback(HttpRequests.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.log("HttpCreditTask", e.getMessage());
        callback.onFail("操作失败，请稍后重试");
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.log("HttpCreditTask", response);
        try {
            JSONObject obj = new JSONObject(response);
            // A missing code defaults to -1, so the response counts as a failure.
            if (obj.optInt("ljlpay_code", -1) == 0) {
                callback.onSuccess(response);
            } else {
                callback.onFail(obj.optString("sub_msg", "操作失败，请稍后重试"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFail("操作失败，请稍后重试");
        }
    }
}
