/*
 * Reads the holder's adapter position at click time and stores it as the adapter's selection. It
 * then redraws every row so the old highlight clears, and finally passes the view and position to
 * the adapter's listener when one is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * Marks the tapped product as chosen and tells the screen.
 */
class OnSaleClickListener implements View.OnClickListener {
    final OnSaleAdapter adapter;
    final OnSaleAdapter.OnSaleViewHolder holder;

    OnSaleClickListener(OnSaleAdapter adapter, OnSaleAdapter.OnSaleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
