/*
 * Takes the category list loaded by the subscribe view, keeps it on the fragment and selects its
 * first entry, then closes the popup.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.view.MarketSubscribeView;

import java.util.List;

class CategoryLoadListener implements MarketSubscribeView.OnCompleteListener {

    final MarketSourceFragment fragment;

    CategoryLoadListener(MarketSourceFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public void onComplete(List<Category> categoryList) {
        //如果不为空，
        if (null != categoryList && !categoryList.isEmpty()) {
            //默认选中第一个分类
            this.fragment.categoryList = categoryList;
            // Index 0 always exists here because the list was checked non-empty. A null or empty
            // list leaves the fragment's previous categoryList and selection unchanged.
            Category category = categoryList.get(0);
            this.fragment.selectCategory(category.catid);
        }
        this.fragment.dismissPopup();
    }
}
