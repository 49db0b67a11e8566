package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;

import java.util.List;

import d.c.a.c.a_2;

class MerchantTypeListTypeToken extends a_2<List<BOMerchantTypeInfo>> {
    final MerchantTypeCallback owner;

    MerchantTypeListTypeToken(MerchantTypeCallback owner) {
        this.owner = owner;
    }
}
