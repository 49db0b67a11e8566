// Stand-in for OkGo 2.x's entry point (not on any registry); requests run on the served OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static OkHttpClient client;
    private static Handler delivery;

    /** The stand-in's client needs nothing from the application. */
    public static void init(Application app) {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    /** Callbacks are delivered on the main thread, as OkGo does. */
    public static synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }
}
