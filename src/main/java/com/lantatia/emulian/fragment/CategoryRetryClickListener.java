/*
 * Click handler that calls CategoryFragment.loadCategories, requesting the category list again on
 * each click.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

class CategoryRetryClickListener implements View.OnClickListener {
    final CategoryFragment fragment;

    CategoryRetryClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadCategories();
    }
}
