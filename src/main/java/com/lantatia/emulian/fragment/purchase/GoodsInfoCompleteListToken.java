/*
 * Gson type token for List<GoodsInfo>, used to parse list replies for PurchaseCompleteFragment;
 * the stored fragment is never read here.
 */
package com.lantatia.emulian.fragment.purchase;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsInfoCompleteListToken extends com.google.gson.reflect.TypeToken<List<GoodsInfo>> {
    final PurchaseCompleteFragment fragment;

    GoodsInfoCompleteListToken(PurchaseCompleteFragment fragment) {
        this.fragment = fragment;
    }
}
