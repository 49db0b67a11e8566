package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

/**
 * getListType builds a fresh one on each call to describe the List<PurchaseInfo> response.
 */
class PurchaseListType extends com.google.gson.reflect.TypeToken<List<PurchaseInfo>> {
    final MarketPurchaseFragment fragment;

    PurchaseListType(MarketPurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
