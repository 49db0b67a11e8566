/*
 * Reads the "key" string from the JSON reply and saves it as the cookie key in AppPrefs. A reply
 * without "key" throws JSONException, and failed requests are ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;
import org.json.JSONObject;

class TokenSaveCallback implements HttpRequests.Callback
{
    final StartActivity activity;
    
    TokenSaveCallback(final StartActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFail(final String s) {
    }
    
    @Override
    public void onSuccess(final String s) throws JSONException {
        AppPrefs.setCookieKey(new JSONObject(s).getString("key"));
    }
}
