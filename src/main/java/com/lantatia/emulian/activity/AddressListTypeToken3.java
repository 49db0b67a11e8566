/*
 * Supplies the full generic type, a List of AreaInfo, to Gson, which a plain class literal cannot
 * express because of type erasure.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AreaInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AddressListTypeToken3 extends TypeToken<List<AreaInfo>>
{
    final AddressListCallback3 callback;
    
    AddressListTypeToken3(final AddressListCallback3 callback) {
        this.callback = callback;
    }
}
