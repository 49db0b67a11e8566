/*
 * Applies a pick from the three-level location list: the value becomes the menu label, the popup
 * closes, and a new merchant search runs.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.view.bo.BOLocationExpandThreeListView;

final class BOMerchantLocationSelectListener implements BOLocationExpandThreeListView.OnItemSelectListener {
    final BOMerchantListActivity activity;

    BOMerchantLocationSelectListener(BOMerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String parentCode, String itemCode, String itemValue) {
        activity.locationMenu.setText(itemValue);
        activity.dismissPopup();
        // Set before searchMerchants so that the new search uses the chosen code.
        activity.areaCode = itemCode;
        activity.searchMerchants(true, true);
    }
}
