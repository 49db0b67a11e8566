/*
 * Subclasses Gson's TypeToken to capture List<PurchaseInfo>, the type PurchaseListCallback
 * deserializes into.
 */
package com.lantatia.emulian.fragment.home;

import com.lantatia.emulian.bean.PurchaseInfo;

import java.util.List;

class PurchaseListTypeToken extends com.google.gson.reflect.TypeToken<List<PurchaseInfo>> {

    final PurchaseListCallback fragment;

    PurchaseListTypeToken(PurchaseListCallback fragment) {
        this.fragment = fragment;
    }
}
