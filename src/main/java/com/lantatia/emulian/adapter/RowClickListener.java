package com.lantatia.emulian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

/**
 * Hands a row tap to the adapter's item listener with the row's adapter position at tap time.
 */
class RowClickListener implements View.OnClickListener {
    final OnItemClickListener listener;
    final RecyclerView.ViewHolder holder;

    RowClickListener(OnItemClickListener listener, RecyclerView.ViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing.
        if (listener != null) {
            listener.onItemClick(v, holder.getAdapterPosition());
        }
    }
}
