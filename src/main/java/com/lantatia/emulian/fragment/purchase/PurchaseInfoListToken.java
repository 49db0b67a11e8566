package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

/**
 * MyPurchaseFragment.getListType builds one of these per call and returns its getType().
 */
class PurchaseInfoListToken extends d.c.a.c.a_2<List<PurchaseInfo>> {
    final MyPurchaseFragment fragment;

    PurchaseInfoListToken(MyPurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
