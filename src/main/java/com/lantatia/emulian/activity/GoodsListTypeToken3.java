/*
 * Gson type token for a List of GoodsInfo; it keeps a FocusGoodsActivity reference that it does
 * not read.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsListTypeToken3 extends com.google.gson.reflect.TypeToken<List<GoodsInfo>> {
    final FocusGoodsActivity activity;

    GoodsListTypeToken3(FocusGoodsActivity activity) {
        this.activity = activity;
    }
}
