/*
 * Captures the generic type List<BOMyCollectInfo> for Gson parsing and keeps a reference to the
 * fragment that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyCollectInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyCollectListTypeToken extends TypeToken<List<BOMyCollectInfo>> {
    final MyBOCollectFragment fragment;

    MyCollectListTypeToken(MyBOCollectFragment fragment) {
        this.fragment = fragment;
    }
}
