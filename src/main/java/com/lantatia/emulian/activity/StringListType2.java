/*
 * Captures List<String> as a runtime type so Gson can parse a JSON array of strings.
 */
package com.lantatia.emulian.activity;

import java.util.List;

/**
 * 接口数据解析时使用的类型捕获
 */
class StringListType2 extends com.google.gson.reflect.TypeToken<List<String>> {
    final BuyerWaitPayOrderCallback2 outer;

    StringListType2(BuyerWaitPayOrderCallback2 outer) {
        this.outer = outer;
    }
}
