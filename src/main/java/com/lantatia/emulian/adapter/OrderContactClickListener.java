/*
 * Forwards a tap to the WOrderAdapter's orderActionListener as onPrimaryAction, with the key and
 * order fixed at construction; if no listener is set, the tap does nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;

class OrderContactClickListener implements View.OnClickListener {
    final WOrderAdapter adapter;
    final String key;
    final WOrder order;

    OrderContactClickListener(WOrderAdapter adapter, String key, WOrder order) {
        this.adapter = adapter;
        this.key = key;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (adapter.orderActionListener != null) {
            adapter.orderActionListener.onPrimaryAction(key, order);
        }
    }
}
