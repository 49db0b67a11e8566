/*
 * Captures the generic type List<BaseAuthInfo> so Gson can parse a JSON array into that list; it
 * also keeps a reference to the callback that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BaseAuthInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AuthInfoListTypeToken extends TypeToken<List<BaseAuthInfo>> {

    AuthInfoListTypeToken(MeAuthInfoCallback meAuthInfoCallback) {
        this.owner = meAuthInfoCallback;
    }

    final MeAuthInfoCallback owner;
}
