/*
 * Gson type token for List<PurchaseInfo>, returned by MyPurchaseFragment.getListType to parse list
 * replies.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

class PurchaseInfoListToken extends com.google.gson.reflect.TypeToken<List<PurchaseInfo>> {
    final MyPurchaseFragment fragment;

    PurchaseInfoListToken(MyPurchaseFragment fragment) {
        this.fragment = fragment;
    }
}
