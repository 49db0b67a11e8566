package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BaseAuthInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * The List<BaseAuthInfo> type argument here shapes how MeInfoCallback reads its reply.
 */
final class BaseAuthInfoListType extends a_2<List<BaseAuthInfo>> {
    final MeInfoCallback owner;

    BaseAuthInfoListType(MeInfoCallback owner) {
        this.owner = owner;
    }
}
