/*
 * Gson type token for List<GoodsInfo>, used to parse list replies for PurchaseRecommendFragment;
 * the stored fragment is never read here.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsInfoRecommendListToken extends com.google.gson.reflect.TypeToken<List<GoodsInfo>> {
    final PurchaseRecommendFragment fragment;

    GoodsInfoRecommendListToken(PurchaseRecommendFragment fragment) {
        this.fragment = fragment;
    }
}
