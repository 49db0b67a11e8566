/*
 * On tap, opens the source detail screen for the row's category and goods ids through the start
 * path for entries reached from the user's collection, passing true.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;

class SourceCollectClickListener implements View.OnClickListener {
    final CollectionAdapter.CollectSourceHolder holder;

    SourceCollectClickListener(CollectionAdapter.CollectSourceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SourceDetailActivity.startFromMyCollect(holder.adapter.context, holder.info.catId, holder.info.wgoodsId, true);
    }
}
