/*
 * Gson type token for a List of BOInfo; BOListLoadCallback builds one to parse its response.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class BOInfoListToken extends TypeToken<List<BOInfo>> {

    final BOListLoadCallback owner;

    BOInfoListToken(BOListLoadCallback owner) {
        this.owner = owner;
    }
}
