/*
 * Captures the generic type List<PurchaseSupplyCollectionAmountBean.DataBean> for Gson parsing and
 * keeps a reference to the callback that creates it.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.PurchaseSupplyCollectionAmountBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PurchaseAmountListTypeToken extends TypeToken<List<PurchaseSupplyCollectionAmountBean.DataBean>> {
    final MePurchaseAmountCallback owner;

    PurchaseAmountListTypeToken(MePurchaseAmountCallback owner) {
        this.owner = owner;
    }
}
