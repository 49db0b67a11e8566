package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * Declares no handlers of its own and only keeps the UserInfoAuthCallback given to it.
 */
class AuthInfoListCallback extends TypeToken<List<BaseAuthInfo>> {

    final UserInfoAuthCallback owner;

    AuthInfoListCallback(UserInfoAuthCallback usercallback) {
        super();
        owner = usercallback;
    }
}
