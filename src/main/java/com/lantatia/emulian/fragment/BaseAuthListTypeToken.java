/*
 * Carries the generic type List<BaseAuthInfo>, so Gson can parse BaseAuthCallback's JSON array
 * into typed elements.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

class BaseAuthListTypeToken extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>> {
    final BaseAuthCallback owner;

    BaseAuthListTypeToken(BaseAuthCallback owner) {
        this.owner = owner;
    }
}
