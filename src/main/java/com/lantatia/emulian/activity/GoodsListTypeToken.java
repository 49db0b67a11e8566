package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

import d.c.a.c.a_2;

/**
 * List<GoodsInfo> is part of this subclass's declaration, so the argument is kept at runtime.
 */
class GoodsListTypeToken extends a_2<List<GoodsInfo>> {
    final MyChooseRecommendGoodsActivity activity;

    GoodsListTypeToken(MyChooseRecommendGoodsActivity activity) {
        this.activity = activity;
    }
}
