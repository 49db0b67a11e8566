/*
 * A ViewHolder base class that, when given a listener, sets a click handler on the whole row and
 * reports the clicked view and its current adapter position.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 点击整行时回调 OnItemClickListener 的 ViewHolder；listener 为 null 时行不处理点击
 */
public abstract class CustomViewHolder extends RecyclerView.ViewHolder {

    public CustomViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        if (listener != null) itemView.setOnClickListener(new ItemClickListener(listener));
    }

    private class ItemClickListener implements View.OnClickListener {
        private final OnItemClickListener listener;

        ItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects inserts and removals made after
            // binding. While no position is available, RecyclerView.NO_POSITION (-1) is passed on
            // unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
