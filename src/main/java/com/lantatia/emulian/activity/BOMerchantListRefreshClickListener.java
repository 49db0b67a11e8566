/*
 * On click, restarts the merchant search by calling searchMerchants with both flags true; the
 * scroll listener passes false for both.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMerchantListRefreshClickListener implements View.OnClickListener {
    private final BOMerchantListActivity activity;

    BOMerchantListRefreshClickListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchMerchants(true, true);
    }
}
