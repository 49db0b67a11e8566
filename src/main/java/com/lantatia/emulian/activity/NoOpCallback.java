/*
 * HTTP callback that ignores both outcomes: success and failure bodies are dropped, and the
 * OnSaleListToken passed in is only stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class NoOpCallback implements HttpRequests.Callback {
    final OnSaleListToken OnSaleListToken;

    NoOpCallback(OnSaleListToken onSaleListToken) {
        this.OnSaleListToken = onSaleListToken;
    }

    @Override
    public void onFail(String str) {

    }

    @Override
    public void onSuccess(String str) throws JSONException {

    }


}
