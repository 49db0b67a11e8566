/*
 * Confirm-dialog handler for removing one address. Cancel only closes the dialog. Confirm asks the
 * owning AddressListActivity to delete the address captured at construction, then closes the
 * dialog.
 */
package com.lantatia.emulian.activity;

import android.app.Dialog;

import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.utils.DialogHelper;

class AddressDeleteDialogListener implements DialogHelper.OnConfirmListener {
    private final AddressListActivity activity;
    private final Address address;

    AddressDeleteDialogListener(AddressListActivity activity, Address address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onCancel(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onSure(Dialog dialog) {
        activity.deleteAddress(address);
        dialog.dismiss();
    }
}
