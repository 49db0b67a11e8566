/*
 * Subclassing TypeToken keeps List<BaseAuthInfo> available at runtime, so getType() gives Gson the
 * element type to build.
 */
package com.lantatia.emulian.utils;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

class AuthTypeToken extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>> {
    final AuthResultCallback owner;
    AuthTypeToken(AuthResultCallback owner) {
        this.owner = owner;
    }
}
