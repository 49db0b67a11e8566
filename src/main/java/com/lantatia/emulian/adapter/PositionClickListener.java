/*
 * On tap, reports the adapter's role and the captured row position to OrderAdapter's listener;
 * nothing happens when no listener is set or the position is -1.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    PositionClickListener(OrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.listener != null && this.position != -1) {
            this.owner.listener.onConfirm(this.owner.role, this.position);
        }
    }

    final OrderAdapter owner;

    final int position;
}
