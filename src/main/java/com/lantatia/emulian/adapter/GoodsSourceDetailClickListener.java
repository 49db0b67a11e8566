/*
 * Opens the source detail screen for one goods item when its row is clicked, passing the list
 * adapter's context and the catId and wgoodsId captured at construction.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

class GoodsSourceDetailClickListener implements View.OnClickListener {
	final GoodsListAdapter adapter;
	final GoodsInfo goods;

	GoodsSourceDetailClickListener(GoodsListAdapter adapter, GoodsInfo goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View view) {
		SourceDetailActivity.start(adapter.context, goods.catId, goods.wgoodsId);
	}
}
