/*
 * Click listener bound to one address row. A tap passes that address to the adapter listener's
 * onEditClick, and does nothing while the adapter has no listener.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.Address;

class AddressSetDefaultClickListener implements View.OnClickListener {
    final AddressAdapter holder;
    final Address address;

    AddressSetDefaultClickListener(AddressAdapter addressAdapter, Address address) {
        this.holder = addressAdapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        if (holder.listener != null)
            holder.listener.onEditClick(address);
    }
}
