package com.lantatia.emulian;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

/**
 * Puts records on the server as the logged-in user, through the app's own signed transport and
 * the paths its publish screens use, for tests whose job reads them.
 */
public final class Seeds {

    /** Posts the params to the path and returns the server's data; a refusal fails the test. */
    public static JsonElement call(String path, Object... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        AtomicReference<String> reply = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        HttpRequests.postPath(RuntimeEnvironment.getApplication(), path, params, new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                reply.set(response);
            }

            @Override
            public void onFail(String msg) {
                error.set(String.valueOf(msg));
            }
        });
        Jobs.until(() -> reply.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(path + ": " + error.get());
        }
        return JsonParser.parseString(reply.get());
    }

    /** A source on sale of the category at the price (yuan); returns its wgoodsId. */
    public static int goods(int catId, String price, Object... more) {
        return call(ApiEndpoints.addWGoods, join(new Object[]{"catId", catId, "price", price}, more))
                .getAsJsonObject().get("wgoodsId").getAsInt();
    }

    /** An open purchase request of the category; returns its wpurchaseId. */
    public static int purchase(int catId, Object... more) {
        return call(ApiEndpoints.addWPurchase, join(new Object[]{"catId", catId}, more))
                .getAsJsonObject().get("wpurchaseId").getAsInt();
    }

    private static Object[] join(Object[] a, Object[] b) {
        Object[] out = new Object[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private Seeds() {
    }
}
