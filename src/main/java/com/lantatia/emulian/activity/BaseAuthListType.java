package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

/**
 * Its getType() result supplies the element type List<BaseAuthInfo> wherever UserInfoAuthCallback
 * reads the response.
 */
class BaseAuthListType extends com.google.gson.reflect.TypeToken<List<BaseAuthInfo>> {

    final UserInfoAuthCallback owner;

    BaseAuthListType(UserInfoAuthCallback owner) {
        this.owner = owner;
    }
}
