/*
 * Opens the source detail screen for a goods item shown by NearbyGoodsAdapter, using that
 * adapter's context and the goods' catId and wgoodsId fixed when the listener is built.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class GridSourceDetailClickListener implements View.OnClickListener {
	final NearbyGoodsAdapter adapter;
	final GoodsInfo goods;

	GridSourceDetailClickListener(NearbyGoodsAdapter adapter, GoodsInfo goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		SourceDetailActivity.start(adapter.context, goods.catId, goods.wgoodsId);
	}
}
