/*
 * Handles a tap on an address row in one of two ways, chosen by the activity's type field: in pick
 * mode the tapped address goes back to the caller, otherwise it is opened for editing.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.core.ObjectStore;

class AddressListItemClickListener implements AdapterView.OnItemClickListener {
    private final AddressListActivity activity;

    AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used directly as an index into addressList, so list rows must line
        // up one to one with it. In pick mode the Address goes back as a Parcelable extra under
        // Address.TAG with RESULT_OK.
        if (activity.type == AddressListActivity.REQUEST_NEW_ADDRESS) {
            Intent intent = new Intent();
            intent.putExtra(Address.TAG, (Parcelable) activity.addressList.get(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            Intent intent = new Intent(activity.mContext, NewAddressActivity.class);
            // Editing hands the address over through the shared ObjectStore under the key
            // "address" rather than through the intent, and the result returns with
            // REQUEST_EDIT_ADDRESS.
            ObjectStore.getInstance().put("address", activity.addressList.get(position));
            activity.startActivityForResult(intent, AddressListActivity.REQUEST_EDIT_ADDRESS);
        }
    }
}
