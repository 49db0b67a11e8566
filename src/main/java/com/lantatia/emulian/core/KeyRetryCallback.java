/*
 * Holds the arguments of one send call while the app config is fetched. When a key arrives, it
 * stores the key and repeats the send; otherwise it fails the original callback with a fixed
 * message.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

final class KeyRetryCallback implements HttpRequests.Callback {

    final Context context;
    final RequestParams params;
    final String url;
    final HttpRequests.HttpMethod method;
    /**
     * The tag that was passed to send, passed back unchanged on retry.
     */
    final String data;
    final HttpRequests.Callback callback;

    KeyRetryCallback(final Context context, final RequestParams params, final String url, final HttpRequests.HttpMethod method,
                     final String data, final HttpRequests.Callback callback) {
        this.context = context;
        this.params = params;
        this.url = url;
        this.method = method;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onFail(final String msg) {
        // The config error text in msg is dropped; the caller always sees the same message.
        callback.onFail("操作失败，请稍后重试");
    }

    @Override
    public void onSuccess(final String response) throws JSONException {
        final JSONObject json = new JSONObject(response);
        // getString throws JSONException when "key" is absent, and the exception propagates out of
        // onSuccess.
        final String key = json.getString("key");
        if (!TextUtils.isEmpty(key)) {
            AppPrefs.setCookieKey(key);

            // The key is now saved, so this send takes the signing path instead of returning to
            // dispatch.
            HttpRequests.send(context, params, url, method, data, callback);
        } else {
            callback.onFail("操作失败，请稍后重试");
        }
    }
}
