/*
 * Maps a raw reply to DataCallback calls by reading the "rc" code in its JSON envelope. rc 0
 * passes the "data" field with the request tag to onData. Other codes become fixed messages or the
 * server's errorInfo, and 202 also logs the user out. ApiCallback implementations receive the code
 * through onError for 307, for codes above 10000 and for unlisted codes.
 */
package com.lantatia.emulian.core;

import com.lantatia.emulian.net.ApiCallback;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.lantatia.emulian.utils.LogUtils;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

final class TaskResponseCallback extends ResponseCallback<String> {
    final HttpRequests.DataCallback callback;
    final String requestTag;

    TaskResponseCallback(HttpRequests.DataCallback callback, String requestTag) {
        this.callback = callback;
        this.requestTag = requestTag;
    }

    @Override
    public void onError(Request request, Exception e) {
        LogUtils.e("HttpTask", e.getMessage());

        // Network errors always reach the caller as the same generic failure message.
        callback.onFail("操作失败，请稍后重试");
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.e("HttpTask", response);

        try {
            // Parsing starts at the first "{", so any text before the JSON is skipped. With no
            // "{", indexOf returns -1, substring throws, and the catch below reports the failure.
            JSONObject json = new JSONObject(response.substring(response.indexOf("{")));
            int rc = json.getInt("rc");
            if (rc == 0) {
                // A "data" value of "false", in any letter case, counts as a failure even when rc
                // is 0.
                if (json.getString("data").equalsIgnoreCase("false")) {
                    callback.onFail("操作失败，请稍后重试");
                } else if (json.getString("data").equalsIgnoreCase("false")) {
                    callback.onFail("操作失败，请稍后重试");
                } else {
                    callback.onData(json.getString("data"), requestTag);
                }
            } else if (rc == 202) {
                callback.onFail("登录已过期，请重新登录");
                // onFail runs before logout, so the callback still sees the old user state.
                MainApplication.logout();
            } else if (rc == 301) {
                //提示：用户不存在
                callback.onFail("用户不存在");
            } else if (rc == 302) {
                //密码错误
                callback.onFail("密码错误");
            } else if (rc == 307) {
                //未绑定手机
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(rc, "请先绑定手机号码!");
                } else {
                    callback.onFail(json.getString("errorInfo"));
                }
            } else if (rc == 501) {
                callback.onFail("无效的优惠券");
            } else if (rc > 10000) {
                // Codes above 10000 carry the server's own errorInfo text.
                if (callback instanceof ApiCallback) {
                    ((ApiCallback) callback).onError(rc, json.getString("errorInfo"));
                } else {
                    callback.onFail(json.getString("errorInfo"));
                }
            } else if (callback instanceof ApiCallback) {
                ((ApiCallback) callback).onError(rc, "服务器繁忙，请稍后重试");
            } else {
                callback.onFail("服务器繁忙，请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();

            // Also catches JSONException thrown by onData and by a missing "rc" or "data", turning
            // each into the generic failure.
            callback.onFail("操作失败，请稍后重试");
        }
    }
}
