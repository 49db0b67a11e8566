/*
 * Applies a merchant type picked from the popup list. It stores the type's value as the filter
 * code, shows its name on the menu, closes the popup and reruns the merchant search.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.view.bo.BOSingleListView;

class MerchantSelectListener implements BOSingleListView.OnSelectListener {
    final BOMerchantListActivity activity;

    MerchantSelectListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(BOMerchantTypeInfo data) {
        activity.typeCode = data.value;
        activity.merchantTypeMenu.setText(data.name);
        activity.dismissPopup();
        // The search runs last so that it sees the new typeCode.
        activity.searchMerchants(true, true);
    }

}
