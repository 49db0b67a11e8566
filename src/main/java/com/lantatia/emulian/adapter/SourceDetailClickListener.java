/*
 * Opens the purchase-side detail screen for a goods item from its catId, wgoodsId and the
 * adapter's purchaseType, reaching the PurchaseListAdapter through the row's view holder.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.bean.GoodsInfo;

/**
 * 供需详情点击事件
 */
class SourceDetailClickListener implements View.OnClickListener {
    final PurchaseListAdapter.PurchaseViewHolder holder;
    final GoodsInfo info;

    SourceDetailClickListener(PurchaseListAdapter.PurchaseViewHolder holder, GoodsInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the adapter is in edit mode, so the row stays on the list instead
        // of opening details.
        if (!holder.adapter.inEditMode) {
            SourceDetailActivity.startFromPurchase(holder.adapter.context, info.catId, info.wgoodsId, holder.adapter.purchaseType);
        }
    }

}
