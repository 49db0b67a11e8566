/*
 * Captures List<BOInfo> as a runtime type so Gson can parse the search results into a typed list.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;

import java.util.List;

/**
 * 接口数据解析时使用的类型捕获
 */
class BOInfoListType extends com.google.gson.reflect.TypeToken<List<BOInfo>> {
    final BOInfoSearchLoadCallback outer;

    BOInfoListType(BOInfoSearchLoadCallback outer) {
        this.outer = outer;
    }
}
