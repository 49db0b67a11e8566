package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOMyCollectInfo;

import d.c.a.c.a_2;

/**
 * JSON解析时的泛型类型
 */
class BOMyCollectInfoTypeToken extends a_2<BOMyCollectInfo> {
    /**
     * Parameterised with a single BOMyCollectInfo, not a list. MyBOCollectAddCallback parses one
     * record with it.
     */
    final MyBOCollectAddCallback callback;

    BOMyCollectInfoTypeToken(MyBOCollectAddCallback callback) {
        this.callback = callback;
    }
}
