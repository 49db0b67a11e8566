/*
 * Folds a merchant row's details when its fold control is clicked. It calls toggleFold on the
 * row's holder with this row's key, then reports the change to the owning adapter's listener with
 * the header and detail views.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantInfo;

/**
 * 折叠/展开黄页详情
 */
class BOMerchantFoldClickListener implements View.OnClickListener {

    private final BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder;
    private final String key;
    private final BOMerchantInfo info;

    BOMerchantFoldClickListener(BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder, String key, BOMerchantInfo info) {
        this.holder = holder;
        this.key = key;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.toggleFold(key, true);
        if (holder.owner.listener != null) {
            holder.owner.listener.onExpandChanged(true, holder.headerView, holder.detailView);
            // The bean's toFold flag is set only inside this null check, after the listener has
            // been told.
            info.toFold = true;
        }
    }
}
