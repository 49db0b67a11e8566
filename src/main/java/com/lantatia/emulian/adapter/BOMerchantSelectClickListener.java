/*
 * Reports a tap on a merchant row to the owning adapter's listener as a selection of that row's
 * bean. With no listener set, the tap does nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantInfo;

/**
 * 黄页商家列表项的选择事件
 */
class BOMerchantSelectClickListener implements View.OnClickListener {
    private final BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder;
    private final BOMerchantInfo info;

    BOMerchantSelectClickListener(BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder, BOMerchantInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (holder.owner.listener != null)
            holder.owner.listener.onInfoSelected(info);
    }
}
