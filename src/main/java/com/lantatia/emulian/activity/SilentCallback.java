/*
 * Callback for a request made from AMapLocationCallback whose reply is ignored: both success and
 * failure do nothing, so the outcome never reaches the screen.
 */
package com.lantatia.emulian.activity;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;

class SilentCallback implements HttpRequests.Callback {

    final AMapLocationCallback host;

    SilentCallback(AMapLocationCallback aMapLocationCallback) {
        host = aMapLocationCallback;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
    }

    @Override
    public void onFail(String s) {
    }

}
