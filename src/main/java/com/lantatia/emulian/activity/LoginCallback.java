/*
 * Reply handler for the device push registration that LoginActivity sends after login; both
 * outcomes are ignored, so the registration result does not affect the login flow.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

class LoginCallback implements HttpRequests.Callback {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String Response) throws JSONException {
    }

    @Override
    public void onFail(String Response) {
    }
}
