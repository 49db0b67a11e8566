/*
 * Forwards a row click to the owning OrderAdapter's listener as onConfirm, passing the adapter's
 * role and this row's position.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final OrderAdapter owner;
    final int position;

    ItemClickListener(OrderAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A position of -1 never triggers the callback.
        if (owner.listener != null && position != -1)
            owner.listener.onConfirm(owner.role, position);
    }
}
