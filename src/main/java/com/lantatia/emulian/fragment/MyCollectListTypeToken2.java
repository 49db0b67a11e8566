/*
 * Holds the generic type List<MyCollectInfo> at runtime so that Gson can parse a JSON array into
 * that list; it also keeps the MyCollectFragment that created it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.MyCollectInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON解析时的泛型类型
 */
class MyCollectListTypeToken2 extends TypeToken<List<MyCollectInfo>> {
    final MyCollectFragment fragment;

    MyCollectListTypeToken2(MyCollectFragment fragment) {
        this.fragment = fragment;
    }
}
