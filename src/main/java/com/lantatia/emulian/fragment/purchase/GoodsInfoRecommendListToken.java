package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

/**
 * Carries List<GoodsInfo> as its type argument for PurchaseRecommendFragment.
 */
class GoodsInfoRecommendListToken extends d.c.a.c.a_2<List<GoodsInfo>> {
    final PurchaseRecommendFragment fragment;

    GoodsInfoRecommendListToken(PurchaseRecommendFragment fragment) {
        this.fragment = fragment;
    }
}
