/*
 * On tap, passes the keyword and order captured at bind time to the adapter's
 * orderActionListener.onSecondaryAction. When no listener is set, the tap does nothing.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.WOrder;

class WOrderClickListener implements View.OnClickListener {
    final WOrderAdapter adapter;
    final String keyword;
    final WOrder order;

    WOrderClickListener(WOrderAdapter adapter, String keyword, WOrder order) {
        this.adapter = adapter;
        this.keyword = keyword;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (adapter.orderActionListener != null) {
            adapter.orderActionListener.onSecondaryAction(keyword, order);
        }
    }
}
