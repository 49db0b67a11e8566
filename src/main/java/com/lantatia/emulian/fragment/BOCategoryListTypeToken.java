/*
 * Captures the generic type List<BOCategoryInfo> at runtime, so Gson can parse a JSON array into a
 * typed list for BOCategoryLoadCallback.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOCategoryInfo;

import java.util.List;

/**
 * 交易分类列表类型
 */
class BOCategoryListTypeToken extends com.google.gson.reflect.TypeToken<List<BOCategoryInfo>> {
    final BOCategoryLoadCallback owner;

    BOCategoryListTypeToken(BOCategoryLoadCallback owner) {
        this.owner = owner;
    }
}
