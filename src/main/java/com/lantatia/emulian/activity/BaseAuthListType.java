package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

/**
 * Its getType() result supplies the element type List<BaseAuthInfo> wherever BaseAuthCallback
 * reads the response.
 */
class BaseAuthListType extends d.c.a.c.a_2<List<BaseAuthInfo>> {

    final BaseAuthCallback owner;

    BaseAuthListType(BaseAuthCallback owner) {
        this.owner = owner;
    }
}
