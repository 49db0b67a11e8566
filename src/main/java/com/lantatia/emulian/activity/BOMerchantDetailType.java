/*
 * Gson type token for a single BOMerchantDetailInfo object, keeping the creating
 * BOMerchantInfoCallback in owner.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;

class BOMerchantDetailType extends com.google.gson.reflect.TypeToken<BOMerchantDetailInfo> {

    final BOMerchantInfoCallback owner;

    BOMerchantDetailType(BOMerchantInfoCallback owner) {
        this.owner = owner;
    }
}
