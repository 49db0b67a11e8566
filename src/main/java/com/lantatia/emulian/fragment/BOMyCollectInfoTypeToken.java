/*
 * Subclassing TypeToken keeps the BOMyCollectInfo type available at runtime, and
 * MyBOCollectAddCallback hands that type to Gson when it parses one collect entry.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyCollectInfo;

import com.google.gson.reflect.TypeToken;

/**
 * JSON解析时的泛型类型
 */
class BOMyCollectInfoTypeToken extends TypeToken<BOMyCollectInfo> {
    final MyBOCollectAddCallback callback;

    BOMyCollectInfoTypeToken(MyBOCollectAddCallback callback) {
        this.callback = callback;
    }
}
