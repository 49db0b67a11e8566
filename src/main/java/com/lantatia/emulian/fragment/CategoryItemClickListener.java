package com.lantatia.emulian.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.activity.ProductListActivity;
import com.lantatia.emulian.bean.Category;

/**
 * Opens the product list for the tapped grid category.
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryFragment fragment;

    CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes gridAdapter, so this must be attached to the grid using that adapter.
        // The goods of the category are searched by its name, which is also the list's title.
        Category category = fragment.gridAdapter.getItem(position);
        ProductListActivity.start(fragment.mContext, category.catname, null);
    }
}
