/*
 * Click listener that closes BOMerchantListActivity's open popup through dismissPopup, whichever
 * view it is attached to.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMerchantRefreshClickListener implements View.OnClickListener {
    final BOMerchantListActivity activity;

    BOMerchantRefreshClickListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissPopup();
    }
}
