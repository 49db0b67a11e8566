/*
 * On any click, asks AddressListActivity to fetch its addresses again; the listener keeps nothing
 * besides that activity.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class AddressListAddClickListener implements View.OnClickListener {
    private final AddressListActivity activity;

    AddressListAddClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fetchAddresses();
    }
}
