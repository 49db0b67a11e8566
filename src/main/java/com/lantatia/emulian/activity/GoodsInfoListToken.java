/*
 * Gson TypeToken capturing List<GoodsInfo>; its constructor takes and keeps a MySupplyNewActivity
 * reference.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.GoodsInfo;

import java.util.List;

class GoodsInfoListToken extends com.google.gson.reflect.TypeToken<List<GoodsInfo>> {
    final MySupplyNewActivity activity;

    GoodsInfoListToken(MySupplyNewActivity activity) {
        this.activity = activity;
    }
}
