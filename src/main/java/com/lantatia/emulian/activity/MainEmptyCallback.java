/*
 * Request callback for the main screen that discards both the response body and any error, so
 * nothing is done with the outcome of the call.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class MainEmptyCallback implements HttpRequests.Callback {
    final MainActivity activity;

    MainEmptyCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        // ignore
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // ignore
    }

}
