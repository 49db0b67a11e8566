/*
 * Click listener bound to one address row. On a tap it passes that address to the adapter
 * listener's onSetDefaultClick, and does nothing while the adapter has no listener set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.Address;

/**
 * Forwards an edit tap with this row's address.
 */
class AddressCallClickListener implements View.OnClickListener {
    final AddressAdapter holder;
    final Address address;

    AddressCallClickListener(AddressAdapter addressAdapter, Address address) {
        this.holder = addressAdapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onSetDefaultClick(address);
    }
}
