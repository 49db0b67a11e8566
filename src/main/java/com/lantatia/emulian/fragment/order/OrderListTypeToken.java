/*
 * Captures List<WOrder> as a generic type so that OrderListFragment.getListType can hand it to
 * Gson for parsing.
 */
package com.lantatia.emulian.fragment.order;

import com.lantatia.emulian.bean.WOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<WOrder>> {
    final OrderListFragment fragment;

    OrderListTypeToken(OrderListFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
