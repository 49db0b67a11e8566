/*
 * Supplies the generic type, a List of BOMerchantTypeInfo, to Gson so that a JSON array parses
 * into typed elements rather than maps.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BOMerchantTypeTypeToken extends TypeToken<List<BOMerchantTypeInfo>>
{
    final MerchantTypeCallback2 callback;
    
    BOMerchantTypeTypeToken(final MerchantTypeCallback2 callback) {
        this.callback = callback;
    }
}
