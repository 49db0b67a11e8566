/*
 * Subclasses Gson's TypeToken so that getType() yields List<BOMerchantLocationInfo>, which lets
 * Gson parse a JSON array of merchant locations.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MerchantLocationListToken extends TypeToken<List<BOMerchantLocationInfo>> {
    final BOMerchantListCallback2 callback;

    MerchantLocationListToken(BOMerchantListCallback2 callback) {
        this.callback = callback;
    }

}
