/*
 * getInstance lazily creates one shared HttpHelper and, with it, a single OkHttpClient. Callers
 * reach the client through getClient, cancelRequests and send, so all of them share its connection
 * pool and settings.
 */
package com.lantatia.emulian.net;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * 持有全局唯一的 OkHttpClient，所有请求都经由它发送
 */
public class HttpHelper {

    private static HttpHelper instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpHelper getInstance() {
        // The check and the creation both run under the class lock, so two threads cannot each
        // make an instance.
        if (instance == null) {
            instance = new HttpHelper();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 取消带有该 tag 的请求（排队中或进行中）
     */
    public void cancelRequests(Object tag) {
        // Only calls whose Request was built with this same tag are cancelled.
        client.cancel(tag);
    }

    /**
     * Sends a plain GET to url. The reply is not read.
     */
    public void send(String url) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is closed, though never read, so the connection goes back to the pool;
                // failures are ignored.
                response.body().close();
            }
        });
    }
}
