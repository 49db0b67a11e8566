/*
 * Gson type token letting MerchantTypeCallback parse a JSON array into a List of
 * BOMerchantTypeInfo.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class MerchantTypeListTypeToken extends TypeToken<List<BOMerchantTypeInfo>> {
    final MerchantTypeCallback owner;

    MerchantTypeListTypeToken(MerchantTypeCallback owner) {
        this.owner = owner;
    }
}
