/*
 * On click, starts the source detail screen through NearbyGoodsAdapter's context with the catId
 * and wgoodsId of the goods held since construction.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class ListSourceDetailClickListener implements View.OnClickListener {
	final NearbyGoodsAdapter adapter;
	final GoodsInfo goods;

	ListSourceDetailClickListener(NearbyGoodsAdapter adapter, GoodsInfo goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		SourceDetailActivity.start(adapter.context, goods.catId, goods.wgoodsId);
	}
}
