/*
 * Opens SourceDetailActivity for a tapped goods row. It looks the item up in the activity's
 * goodsAdapter by list position and passes that item's catId and wgoodsId.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.GoodsInfo;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final MyHomePageEditActivity activity;

    GoodsItemClickListener(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsInfo info = activity.goodsAdapter.getItem(position);
        SourceDetailActivity.start(activity.mContext, info.catId, info.wgoodsId);
    }
}
