package com.lantatia.emulian.net.callback;

import com.squareup.okhttp.Request;

/**
 * 网络请求结果回调，两个方法都在主线程调用
 */
public abstract class ResponseCallback<T> {

    public abstract void onSuccess(T response);

    /**
     * The request failed, or the server answered with a status other than 2xx.
     */
    public abstract void onError(Request request, Exception e);
}
