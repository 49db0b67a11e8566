/*
 * Handles a tap on a category tab by storing the tapped category's name and switching
 * HomeBOFragment's pager to the same index.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

/**
 * 标签点击事件监听
 */
class CategoryTabClickListener implements View.OnClickListener {
    final int index;
    final CategoryIndicatorAdapter adapter;

    CategoryTabClickListener(CategoryIndicatorAdapter adapter,
                                    int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The name is written here directly. The page-change listener writes it again when the
        // pager selects the page.
        adapter.owner.selectedCategoryName = adapter.owner.categoryList.get(index).name;
        adapter.owner.viewPager.setCurrentItem(index);
    }
}
