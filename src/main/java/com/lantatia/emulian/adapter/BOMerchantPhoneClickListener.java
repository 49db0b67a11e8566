/*
 * Dials the merchant's phone number when the row's phone control is clicked. The view holder is
 * used only to reach its owning adapter's context.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOMerchantInfo;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 黄页商家列表电话的点击事件
 */
class BOMerchantPhoneClickListener implements View.OnClickListener {
    private final BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder;
    private final BOMerchantInfo info;

    BOMerchantPhoneClickListener(BOMerchantInfoAdapter.BOMerchantInfoViewHolder holder, BOMerchantInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(holder.owner.context, info.phone);
    }
}
