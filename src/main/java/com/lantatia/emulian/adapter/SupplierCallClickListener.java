/*
 * Dials the mobile number of the supplier shown in the row, using the context of the
 * SPRecyclerAdapter that created this listener.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 供应商列表拨打电话的按钮
 */
class SupplierCallClickListener implements View.OnClickListener {
    private final SPRecyclerAdapter owner;
    private final SPInfo info;

    SupplierCallClickListener(SPRecyclerAdapter adapter, SPInfo info) {
        owner = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        PhoneUtils.call(owner.context, info.mobile);
    }
}
