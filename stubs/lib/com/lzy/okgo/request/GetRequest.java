// Stand-in for OkGo 2.x's GetRequest (not on any registry): an OkHttp 3 GET with a tag.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a bare GET from the URL and tag. OkGo's GetRequest also takes parameters, headers and
 * cache modes, and none of these exist here.
 */
public class GetRequest {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Sends the request; success or failure reaches the callback on the main thread. */
    public <T> void execute(final AbsCallback<T> callback) {
        Request request = new Request.Builder().url(url).tag(tag).build();
        OkGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                OkGo.getDelivery().post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final T data = callback.convertSuccess(response);
                    OkGo.getDelivery().post(() -> callback.onSuccess(data, call, response));
                } catch (final Exception e) {
                    OkGo.getDelivery().post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
