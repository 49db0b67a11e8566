/*
 * Click handler that makes the merchant detail activity request its merchant data again through
 * loadMerchant.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMerchantDetailClickListener implements View.OnClickListener {
    final BOMerchantDetailInfoActivity activity;

    BOMerchantDetailClickListener(BOMerchantDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMerchant();
    }
}
