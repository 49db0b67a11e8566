package com.lantatia.emulian.api;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lantatia.emulian.core.HttpRequests;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 把返回的 data 解析成 T 的请求回调
 * <p>
 * T is read from the type argument of the subclass, so it is used as an anonymous subclass such
 * as new ResponseCallback&lt;PurchaseInfo&gt;() {...}. A failure message reaches onErrorResponse
 * as a VolleyError.
 */
public abstract class ResponseCallback<T> implements HttpRequests.Callback {

    public abstract void onDataResponse(T data);

    public abstract void onErrorResponse(VolleyError error);

    @Override
    public void onSuccess(String response) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = new Gson().fromJson(response, type);
        onDataResponse(data);
    }

    @Override
    public void onFail(String msg) {
        onErrorResponse(new VolleyError(msg));
    }
}
