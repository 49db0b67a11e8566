/*
 * Gson type token capturing List of GoodsInfo, an element type that a plain Class object loses to
 * erasure.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class GoodsListTypeToken extends TypeToken<List<GoodsInfo>> {
    final MyChooseRecommendGoodsActivity activity;

    GoodsListTypeToken(MyChooseRecommendGoodsActivity activity) {
        this.activity = activity;
    }
}
