/*
 * Gson type token describing BOMerchantDetailInfo, used by BOMerchantDetailCallback to parse the
 * merchant detail JSON.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;

class BOMerchantDetailTypeToken extends com.google.gson.reflect.TypeToken<BOMerchantDetailInfo> {
    final BOMerchantDetailCallback owner;

    BOMerchantDetailTypeToken(BOMerchantDetailCallback owner) {
        this.owner = owner;
    }
}
