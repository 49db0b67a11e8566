/*
 * Click listener bound to one address row. A tap hands that address to the adapter listener's
 * onDeleteClick, and is ignored while no listener is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.Address;

class AddressDeleteClickListener implements View.OnClickListener {
    final AddressAdapter holder;
    final Address address;

    AddressDeleteClickListener(AddressAdapter addressAdapter, Address address) {
        this.holder = addressAdapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onDeleteClick(address);
    }
}
