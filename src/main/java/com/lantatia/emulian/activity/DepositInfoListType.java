/*
 * Gives Gson the List<DepositInfo> type that PurchaseOrderConfirmCallback uses to parse deposit
 * data; owner is only stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.DepositInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class DepositInfoListType extends TypeToken<List<DepositInfo>> {
    final PurchaseOrderConfirmCallback owner;

    DepositInfoListType(PurchaseOrderConfirmCallback owner) {
        this.owner = owner;
    }
}
