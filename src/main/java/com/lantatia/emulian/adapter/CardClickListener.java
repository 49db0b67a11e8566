/*
 * Click listener for one bank card row that marks that row as checked in the holder's
 * BankCardAdapter and redraws the list.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BankCard;

class CardClickListener implements View.OnClickListener {
    final BankCardAdapter.BankCardViewHolder holder;
    final BankCard card;

    final int position;

    CardClickListener(BankCardAdapter.BankCardViewHolder holder, int pos, BankCard card){

        this.holder = holder;
        this.position = pos;
        this.card = card;
    }
    @Override
    public void onClick(View v) {
        // A click on the row that is already checked returns early and skips a full redraw.
        if (holder.adapter.checkedPosition == position) {
            return;
        }
        holder.adapter.checkedPosition = position;
        // selectedPosition receives the card's bankcardId, not a list position.
        holder.adapter.selectedPosition = card.bankcardId;
        holder.adapter.notifyDataSetChanged();
    }
}
