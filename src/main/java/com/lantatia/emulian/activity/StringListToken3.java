/*
 * TypeToken subclass that gives Gson the type List<String> for parsing the order's thumbnail list.
 */
package com.lantatia.emulian.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListToken3 extends TypeToken<List<String>> {
    final OrderInfoCallback callback;

    StringListToken3(OrderInfoCallback callback) {
        this.callback = callback;
    }


}
