/*
 * Handles a category picked from the expandable list. It closes the popup and saves the choice to
 * AppPrefs. Only when the category differs from the current catId does it update the title, clear
 * the filters and reload.
 */
package com.lantatia.emulian.fragment.market;

import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.view.expandlist.ExpandListView;

class CategorySelectListener2 implements ExpandListView.OnItemSelectListener<Category> {

    final MarketSourceFragment fragment;

    CategorySelectListener2(MarketSourceFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(Category item) {
        this.fragment.dismissPopup();
        //当前已选中的分类与用户选取的分类一致，只保存分类，不重新加载
        if (this.fragment.catId == item.catid) {
            AppPrefs.setSourceCatIds(this.fragment.catId);
            return;
        }
        // catId is assigned before the preference write and the reload, so the saved value and the
        // fragment field both hold the new selection when reloadData runs.
        this.fragment.catId = item.catid;
        AppPrefs.setSourceCatIds(this.fragment.catId);
        this.fragment.setCategoryTitle(item.catname, item.catid);
        //分类变化后，筛选项需要清空
        this.fragment.filterParams = null;
        this.fragment.reloadData();
    }
}
