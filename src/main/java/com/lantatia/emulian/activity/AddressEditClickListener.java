/*
 * Forwards every click on the view it is attached to the new address activity's onEditClick,
 * passing nothing from the view.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class AddressEditClickListener implements View.OnClickListener
{
    final NewAddressActivity activity;
    
    AddressEditClickListener(final NewAddressActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.onEditClick();
    }
}
