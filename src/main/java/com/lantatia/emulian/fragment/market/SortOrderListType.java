/*
 * Gson type token capturing List<SortOrderInfo>, used by SortOrderLoadCallback to parse the
 * sort-order response.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.SortOrderInfo;

import java.util.List;

class SortOrderListType extends com.google.gson.reflect.TypeToken<List<SortOrderInfo>> {
    final SortOrderLoadCallback callback;

    SortOrderListType(SortOrderLoadCallback callback) {
        this.callback = callback;
    }
}
