package com.lantatia.emulian.fragment.neworder;

import com.lantatia.emulian.bean.WNewOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of the order list that NewOrderListFragment loads.
 */
class OrderListCallback extends TypeToken<List<WNewOrder>> {
    final NewOrderListFragment fragment;

    OrderListCallback(NewOrderListFragment fragment) {
        this.fragment = fragment;
    }
}
