/*
 * On tap, opens the purchase detail screen for the row's category and purchase ids through the
 * start path used from the collection list, passing true.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.PurchaseDetailNewActivity;

class PurchaseCollectClickListener implements View.OnClickListener {
    final CollectionAdapter.CollectPurchaseHolder holder;

    PurchaseCollectClickListener(CollectionAdapter.CollectPurchaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        PurchaseDetailNewActivity.startFromCollect(holder.adapter.context, holder.info.catId, holder.info.wpurchaseId, true);
    }
}
