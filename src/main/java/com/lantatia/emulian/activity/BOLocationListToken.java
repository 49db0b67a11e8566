/*
 * Gson type token for a list of BOLocationInfo. Its getType() lets BOLocationFetchCallback parse
 * the location reply.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOLocationInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class BOLocationListToken extends TypeToken<List<BOLocationInfo>> {
    final BOLocationFetchCallback activity;

    BOLocationListToken(BOLocationFetchCallback activity) {
        this.activity = activity;
    }
}
