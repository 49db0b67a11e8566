package com.lantatia.emulian.net.request;

import android.content.Context;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpResponseCallback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;

/**
 * 以 JSON 作为请求体的 POST 请求，构造时即发送
 * <p>
 * The body is sent as it is: no signing and no common params. The reply is the usual rc
 * envelope and goes through HttpResponseCallback.
 */
public class JsonRequest {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public JsonRequest(Context context, JSONObject body, String url, HttpRequests.Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        RequestBuilder.enqueue(request, new HttpResponseCallback(callback));
    }
}
