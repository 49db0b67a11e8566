/*
 * Bridges the goods adapter's delete callback for MyHomePageEditActivity. Only the item is handed
 * on, to addRecommendGoods.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.adapter.GoodsAdapter2;
import com.lantatia.emulian.bean.GoodsInfo;

class GoodsItemClickCallback implements GoodsAdapter2.OnGoodsDeleteListener {
    final MyHomePageEditActivity activity;

    GoodsItemClickCallback(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsDelete(GoodsInfo item, int pos) {
        activity.addRecommendGoods(item);
    }
}
