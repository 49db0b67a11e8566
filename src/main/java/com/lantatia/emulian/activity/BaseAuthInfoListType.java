/*
 * Carries the List<BaseAuthInfo> type for Gson parsing in MeInfoCallback; the owner is only
 * stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class BaseAuthInfoListType extends TypeToken<List<BaseAuthInfo>> {
    final MeInfoCallback owner;

    BaseAuthInfoListType(MeInfoCallback owner) {
        this.owner = owner;
    }
}
