/*
 * Gson type token for a List of BOMerchantInfo, which BOMerchantListCallback uses to parse each
 * page; owner keeps that callback.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BOMerchantListTypeToken extends TypeToken<List<BOMerchantInfo>> {
    private final BOMerchantListCallback owner;

    BOMerchantListTypeToken(BOMerchantListCallback owner) {
        this.owner = owner;
    }
}
