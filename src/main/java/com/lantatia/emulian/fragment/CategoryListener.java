package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.Category;

/**
 * A tapped (or selected) main category shows its sub-categories in the grid.
 */
class CategoryListener implements CategoryFragment.CategoryClickListener {
    final CategoryFragment fragment;

    CategoryListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoryClick(Category category, int position) {
        fragment.showSubCategories(category);
    }
}
