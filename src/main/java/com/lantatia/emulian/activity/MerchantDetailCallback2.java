package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import d.c.a.c.a_2;

/**
 * Carries only a back reference to the MerchantDetailCallback3 that creates it.
 */
class MerchantDetailCallback2 extends a_2<BOMerchantDetailInfo> {
    final MerchantDetailCallback3 owner;

    MerchantDetailCallback2(MerchantDetailCallback3 merchantdetailcallback3) {
        super();

        owner = merchantdetailcallback3;
    }
}
