/*
 * Reacts to a pick in MarketPurchaseFragment's category popup. The popup always closes, but only a
 * different category id updates the title and reloads the list.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.view.expandlist.ExpandListView;

class CategorySelectListener implements ExpandListView.OnItemSelectListener<Category> {
    final MarketPurchaseFragment fragment;

    CategorySelectListener(MarketPurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(Category category) {
        fragment.categoryPopup.dismiss();

        if (fragment.catId == category.catid) return;
        fragment.catId = category.catid;

        fragment.setCategoryTitle(category.getAlias());
        fragment.reloadData();
    }
}
