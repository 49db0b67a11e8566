package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * Declares no handlers of its own and only keeps the UserInfoCallback that creates it.
 */
class AuthInfoListCallback extends a_2<List<BaseAuthInfo>> {

    final UserInfoCallback owner;

    AuthInfoListCallback(UserInfoCallback usercallback) {
        super();
        owner = usercallback;
    }
}
