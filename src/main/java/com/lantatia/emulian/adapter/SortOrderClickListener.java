/*
 * Handles a row click for one SortOrderInfo by having SortOrderAdapter mark it selected and then
 * reporting it to the adapter's listener. With no listener set, the click does nothing, not even
 * the selection.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SortOrderInfo;

class SortOrderClickListener implements View.OnClickListener {

    final SortOrderAdapter adapter;
    final SortOrderInfo info;

    SortOrderClickListener(SortOrderAdapter adapter, SortOrderInfo info) {

        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {

        if (adapter.listener != null) {
            adapter.selectOrder(info);
            adapter.listener.onOrderSelectChanged(info);
        }
    }
}
