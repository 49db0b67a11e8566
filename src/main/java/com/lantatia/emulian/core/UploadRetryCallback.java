/*
 * Holds one upload while the app config is fetched for a missing cookie key. It stores the
 * returned key and repeats the upload with the same url, params and files. An empty key or a
 * failed config call ends in onFail with a fixed message.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lantatia.emulian.net.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

final class UploadRetryCallback implements HttpRequests.Callback {

    final Context context;
    final String url;
    final RequestParams params;
    final Pair<String, File>[] files;
    final HttpRequests.Callback callback;

    UploadRetryCallback(final Context context, final String url, final RequestParams params,
                        final Pair<String, File>[] files, final HttpRequests.Callback callback) {
        this.context = context;
        this.url = url;
        this.params = params;
        this.files = files;
        this.callback = callback;
    }

    @Override
    public void onFail(final String msg) {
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

            // upload now finds the saved key and signs the request instead of falling back again.
            HttpRequests.upload(context, url, params, files, callback);
        } else {
            callback.onFail("操作失败，请稍后重试");
        }
    }
}
