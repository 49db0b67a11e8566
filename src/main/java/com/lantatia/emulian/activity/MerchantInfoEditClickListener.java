/*
 * Click listener that calls BOMerchantInfoEditActivity.loadData again each time the view it is
 * attached to is clicked.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class MerchantInfoEditClickListener implements View.OnClickListener {
    final BOMerchantInfoEditActivity activity;

    MerchantInfoEditClickListener(BOMerchantInfoEditActivity bOMerchantInfoEditActivity) {
        this.activity = bOMerchantInfoEditActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadData();
    }
}
