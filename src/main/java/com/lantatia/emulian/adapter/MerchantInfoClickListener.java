/*
 * Passes a tapped merchant to the onInfoDetail listener of the BOMerchantInfoAdapter that owns the
 * given view holder. The field named listener holds that holder, not a listener, and a null
 * adapter listener makes the tap do nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantInfo;

class MerchantInfoClickListener implements View.OnClickListener {
    final BOMerchantInfoAdapter.BOMerchantInfoViewHolder listener;
    final BOMerchantInfo merchant;

    MerchantInfoClickListener(BOMerchantInfoAdapter.BOMerchantInfoViewHolder listener,BOMerchantInfo merchant){
        this.listener = listener;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        if(listener.owner.listener != null){
            listener.owner.listener.onInfoDetail(merchant);
        }
    }
}
