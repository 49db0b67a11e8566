/*
 * Forwards a tap to the owning DepositPayTypeAdapter, asking it to show the earnest dialog for the
 * earnest text view of the row holder this listener was built with.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class NestedItemClickListener implements View.OnClickListener {
    final DepositPayTypeAdapter outer;
    final DepositPayTypeAdapter.PayTypeViewHolder holder;

    NestedItemClickListener(DepositPayTypeAdapter outer, final DepositPayTypeAdapter.PayTypeViewHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        outer.showEarnestDialog(holder.earnestTv);
    }
}
