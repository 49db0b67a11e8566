/*
 * Gson TypeToken that captures List<DepositInfo>, so that OrderListCallback can deserialize a JSON
 * array into typed deposit objects.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.DepositInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class DepositListToken extends TypeToken<List<DepositInfo>> {
    final OrderListCallback callback;

    DepositListToken(OrderListCallback callback) {
        this.callback = callback;
    }
}
