/*
 * A Gson type token that captures List<MlzxInfo>, so the JSON reply parses into typed elements;
 * owner only holds the callback that created it.
 */
package com.lantatia.emulian.fragment.mlzx;

import com.lantatia.emulian.bean.MlzxInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MlzxInfoListToken extends TypeToken<List<MlzxInfo>> {
    final MlzxDataCallback owner;

    MlzxInfoListToken(MlzxDataCallback owner) {
        super();
        this.owner = owner;
    }
}
