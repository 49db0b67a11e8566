package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.Category;

/**
 * Category clicks go to a no-op handler and have no effect.
 */
class CategoryListener implements CategoryFragment.CategoryClickListener {
    final CategoryFragment fragment;

    CategoryListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(Category category, int position) {

    }
}
