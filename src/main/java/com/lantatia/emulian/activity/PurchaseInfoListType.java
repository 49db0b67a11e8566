/*
 * Holds the List<PurchaseInfo> generic type for Gson; the PurchaseListActivity owner is only
 * stored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

final class PurchaseInfoListType extends TypeToken<List<PurchaseInfo>> {
    final PurchaseListActivity owner;

    PurchaseInfoListType(PurchaseListActivity owner) {
        this.owner = owner;
    }
}
