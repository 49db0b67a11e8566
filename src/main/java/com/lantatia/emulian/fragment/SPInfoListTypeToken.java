/*
 * Captures the generic type List<SPInfo> for Gson parsing and keeps a reference to the callback
 * that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SPInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SPInfoListTypeToken extends TypeToken<List<SPInfo>> {
    final SPListLoadCallback owner;

    SPInfoListTypeToken(SPListLoadCallback owner) {
        this.owner = owner;
    }
}
