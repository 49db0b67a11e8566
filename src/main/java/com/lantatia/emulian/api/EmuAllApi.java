/*
 * Requests the service contact list from the listContact endpoint, with type fixed to "emuall", so
 * callers pass only a context and a callback.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class EmuAllApi {

    public static void listServiceContacts(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", "emuall");

        HttpRequests.getPath(context, ApiEndpoints.listContact, params, callback);
    }
}
