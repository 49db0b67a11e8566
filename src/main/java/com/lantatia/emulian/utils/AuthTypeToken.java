package com.lantatia.emulian.utils;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

class AuthTypeToken extends d.c.a.c.a_2<List<BaseAuthInfo>> {
    final AuthResultCallback owner;
    AuthTypeToken(AuthResultCallback owner) {
        this.owner = owner;
    }
}
