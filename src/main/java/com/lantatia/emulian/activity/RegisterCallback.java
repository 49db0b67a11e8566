/*
 * Implements the HTTP callback for the register screen. Both the success and failure handlers have
 * empty bodies, so a response triggers no action here.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class RegisterCallback implements HttpRequests.Callback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) throws JSONException {
    }

    @Override
    public void onFail(String message) {
    }
}
