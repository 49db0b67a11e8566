package com.lantatia.emulian.activity;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;

/**
 * Both outcomes are dropped, with no message, no retry and no state change.
 */
class SilentCallback implements HttpRequests.Callback {

    final MainLocationListener host;

    SilentCallback(MainLocationListener mainLocationListener) {
        host = mainLocationListener;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
    }

    @Override
    public void onFail(String s) {
    }

}
