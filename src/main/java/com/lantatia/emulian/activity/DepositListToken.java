package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.DepositInfo;

import d.c.a.c.a_2;

import java.util.List;

/**
 * Its getType() is what OrderListCallback passes along with the deposit response.
 */
class DepositListToken extends a_2<List<DepositInfo>> {
    final OrderListCallback callback;

    DepositListToken(OrderListCallback callback) {
        this.callback = callback;
    }
}
