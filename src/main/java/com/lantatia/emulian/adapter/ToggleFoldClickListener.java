/*
 * Handles a click on a merchant row's fold control. It always calls the holder's toggleFold with
 * false, and it notifies the owning adapter's listener when one is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantInfo;

class ToggleFoldClickListener implements View.OnClickListener {

    final BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder;
    final String merchantId;
    final BOMerchantInfo merchantInfo;

    ToggleFoldClickListener(BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder, String merchantId,
                            BOMerchantInfo merchantInfo) {
        this.holder = holder;
        this.merchantId = merchantId;
        this.merchantInfo = merchantInfo;
    }

    @Override
    public void onClick(View view) {
        // The fold state passed is always false, whatever the current state is.
        holder.toggleFold(merchantId, false);
        if (holder.owner.listener != null) {
            holder.owner.listener.onExpandChanged(false, holder.infoLayout, holder.foldIcon);
            // toFold is cleared only when a listener is present.
            merchantInfo.toFold = false;
        }
    }

}
