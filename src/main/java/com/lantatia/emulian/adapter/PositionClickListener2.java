/*
 * Forwards a click to the OrderAdapter's listener as onConfirm with the adapter's role and the
 * captured position. It does nothing when no listener is set or the position is -1.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class PositionClickListener2 implements View.OnClickListener {
    final OrderAdapter adapter;
    final int position;

    PositionClickListener2(OrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && position != -1) {
            adapter.listener.onConfirm(adapter.role, position);
        }
    }
}
