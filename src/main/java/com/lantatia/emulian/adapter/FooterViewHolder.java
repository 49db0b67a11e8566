/*
 * RecyclerView holder that keeps its item view and the BankCardAdapter passed in; toString simply
 * defers to the superclass.
 */
package com.lantatia.emulian.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder  extends RecyclerView.ViewHolder {
    final BankCardAdapter adapter;

    FooterViewHolder(BankCardAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
