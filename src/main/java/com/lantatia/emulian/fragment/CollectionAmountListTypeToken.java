/*
 * Carries the generic type List<PurchaseSupplyCollectionAmountBean.DataBean>, so Gson can parse
 * CollectionAmountCallback's response array.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.PurchaseSupplyCollectionAmountBean;

import java.util.List;

class CollectionAmountListTypeToken extends com.google.gson.reflect.TypeToken<List<PurchaseSupplyCollectionAmountBean.DataBean>> {
    final CollectionAmountCallback owner;

    CollectionAmountListTypeToken(CollectionAmountCallback owner) {
        this.owner = owner;
    }
}
