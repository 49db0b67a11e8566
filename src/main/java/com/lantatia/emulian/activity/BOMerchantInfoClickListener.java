/*
 * Opens the source detail screen for a tapped BOInfo row of the merchant info list, passing the
 * row's form id and form collection plus the fixed value 1001.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.adapter.BOInfoAdapter;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.BaseActivity;

class BOMerchantInfoClickListener implements BOInfoAdapter.BOInfoClickListener {
    final BOMerchantInfoActivity activity;

    BOMerchantInfoClickListener(BOMerchantInfoActivity bOMerchantInfoActivity) {
        this.activity = bOMerchantInfoActivity;
    }

    @Override
    public void onItemClick(BOInfo boInfo) {
        // The activity is cast to BaseActivity so its mContext field can be read.
        BOSourceDetailActivity.start(((BaseActivity) activity).mContext, boInfo.form_id,
                boInfo.form_collection, 1001);
    }
}
