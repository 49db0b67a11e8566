/*
 * Subclasses Gson's TypeToken to capture the generic type List<XMAreaInfo> for deserializing area
 * lists.
 */
package com.lantatia.emulian.fragment.credit;

import com.lantatia.emulian.bean.xmcredit.XMAreaInfo;

import java.util.List;

class AreaListTypeToken extends com.google.gson.reflect.TypeToken<List<XMAreaInfo>> {

    final AreaListCallback2 callback;

    AreaListTypeToken(AreaListCallback2 callback) {
        this.callback = callback;
    }
}
