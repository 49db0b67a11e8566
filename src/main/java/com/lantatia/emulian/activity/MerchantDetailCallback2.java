/*
 * Gson type token for a single BOMerchantDetailInfo, holding the MerchantDetailCallback3 passed to
 * its constructor.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.google.gson.reflect.TypeToken;

class MerchantDetailCallback2 extends TypeToken<BOMerchantDetailInfo> {
    final MerchantDetailCallback3 owner;

    MerchantDetailCallback2(MerchantDetailCallback3 merchantdetailcallback3) {
        super();

        owner = merchantdetailcallback3;
    }
}
