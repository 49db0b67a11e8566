/*
 * Starts a phone call to the entry's mobile number through PhoneUtils, using the owning adapter's
 * context, when the view it is attached to is tapped.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 拨打电话点击监听
 */

class PhoneClickListener implements View.OnClickListener {
    final SupplyPurchaseAdapter2 adapter;
    final SPInfo info;

    PhoneClickListener(SupplyPurchaseAdapter2 adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        PhoneUtils.call(adapter.context, info.mobile);
    }
}
