/*
 * Passes the holder's position at click time to the adapter's select(). select() ignores
 * out-of-range positions and turns a tap on the add-card row into onAddCard.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * Selects the tapped pay way.
 */
class PayWaySelectClickListener implements View.OnClickListener {
    final PayWayAdapter.PayWayViewHolder holder;

    PayWaySelectClickListener(PayWayAdapter.PayWayViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.select(holder.getAdapterPosition());
    }
}
