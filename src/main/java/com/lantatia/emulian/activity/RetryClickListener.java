/*
 * Calls the merchant list activity's initData again on every click of the view it is set on.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final BOMerchantListActivity activity;
    
    RetryClickListener(final BOMerchantListActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(final View view) {
        this.activity.initData();
    }
}
