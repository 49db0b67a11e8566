/*
 * TypeToken subclass that gives Gson the full type List<SortOrderInfo> for parsing the array of
 * sort options.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.SortOrderInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SortOrderListToken extends TypeToken<List<SortOrderInfo>> {
    final SortOrderListCallback callback;

    SortOrderListToken(SortOrderListCallback callback) {
        this.callback = callback;
    }

}
