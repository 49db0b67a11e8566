package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;

/**
 * The type argument fixes the result type as a single BOMerchantDetailInfo, not a list.
 */
class BOMerchantDetailType extends d.c.a.c.a_2<BOMerchantDetailInfo> {

    final BOMerchantDetailCallback owner;

    BOMerchantDetailType(BOMerchantDetailCallback owner) {
        this.owner = owner;
    }
}
