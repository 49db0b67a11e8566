/*
 * Applies a sort order chosen from the order list: it stores the order on the fragment, closes the
 * popup, updates the order title and reloads the data.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.SortOrderInfo;
import com.lantatia.emulian.view.MarketOrderListView;

class SortOrderSelectListener implements MarketOrderListView.OnSelectListener {

    final MarketSourceFragment fragment;

    SortOrderSelectListener(MarketSourceFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onSelected(SortOrderInfo sortOrder) {
        // The category and filterParams are left as they are; only the sort order changes.
        this.fragment.selectedSortOrder = sortOrder;

        this.fragment.dismissPopup();
        this.fragment.setOrderTitle(sortOrder);
        this.fragment.reloadData();
    }
}
