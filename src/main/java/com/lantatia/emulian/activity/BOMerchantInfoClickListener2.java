/*
 * Click listener that calls loadData on the BOMerchantInfoActivity it holds, whichever view it is
 * attached to.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMerchantInfoClickListener2 implements View.OnClickListener {

    final BOMerchantInfoActivity activity;

    BOMerchantInfoClickListener2(BOMerchantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
