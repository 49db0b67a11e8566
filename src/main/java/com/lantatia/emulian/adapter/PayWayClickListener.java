package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * The "add bank card" row asks the screen to bind a new card.
 */
class PayWayClickListener implements View.OnClickListener {
    final PayWayAdapter.PayWayViewHolder holder;
    final PayWayAdapter adapter;

    PayWayClickListener(PayWayAdapter.PayWayViewHolder holder, PayWayAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time through the holder's adapter, so one set after
        // binding still applies; with none set the click does nothing.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onAddCard();
        }
    }
}
