/*
 * Applies a completed filter. It resets the sort orders and stores the filter map and the chosen
 * catId on the fragment. It then refreshes the category title and popup selection, and reloads.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.view.MarketFilterView;

import java.util.Map;

class FilterCompleteListener implements MarketFilterView.OnCompleteListener {

    final MarketSourceFragment fragment;

    FilterCompleteListener(MarketSourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(int catId, Map<String, String> filterParams) {
        this.fragment.resetSortOrders();

        this.fragment.filterParams = filterParams;
        this.fragment.dismissPopup();

        //此处catId，只能是从分类中选择出来的一个分类
        this.fragment.catId = catId;

        // The title is looked up in the fragment's categoryList, so that list must already hold a
        // category with this catId.
        Category category = Category.getCategory(catId, this.fragment.categoryList);
        this.fragment.setCategoryTitle(category.catname, category.catid);
        // The category popup may not exist yet. When it does, its selection is moved to match the
        // filter.
        if (null != this.fragment.categoryPopup) {
            this.fragment.categoryPopup.setSelectByFilter(category);
        }
        this.fragment.reloadData();
    }
}
