package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.SortOrderInfo;

import java.util.List;

/**
 * Describes the List<SortOrderInfo> response type for SortOrderLoadCallback.
 */
class SortOrderListType extends d.c.a.c.a_2<List<SortOrderInfo>> {
    final SortOrderLoadCallback callback;

    SortOrderListType(SortOrderLoadCallback callback) {
        this.callback = callback;
    }
}
