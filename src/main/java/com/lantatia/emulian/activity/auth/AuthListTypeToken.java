/*
 * Gson TypeToken subclass that captures the generic type List<BaseAuthInfo>, which a plain Class
 * object cannot carry, for parsing the auth record list.
 */
package com.lantatia.emulian.activity.auth;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

class AuthListTypeToken extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>> {
    final AuthResultLoadCallback callback;

    AuthListTypeToken(AuthResultLoadCallback loadCallback) {
        callback = loadCallback;
    }
}
