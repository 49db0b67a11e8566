package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

/**
 * Carries List<GoodsInfo> as its type argument for PurchaseCompleteFragment.
 */
class GoodsInfoCompleteListToken extends d.c.a.c.a_2<List<GoodsInfo>> {
    final PurchaseCompleteFragment fragment;

    GoodsInfoCompleteListToken(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }
}
