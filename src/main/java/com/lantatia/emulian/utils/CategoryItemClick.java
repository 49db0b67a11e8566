/*
 * Keeps a single selection in the category grid: a tap clears every selected flag, marks the
 * tapped item, stores it for the confirm button and redraws the grid.
 */
package com.lantatia.emulian.utils;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.bean.BOCategoryInfo;

class CategoryItemClick implements AdapterView.OnItemClickListener {
    final CategoryDialogBinder binder;
    final BOCategoryInfo[] infos;
    final DialogHelper.CategoryAdapter adapter;

    CategoryItemClick(CategoryDialogBinder binder, BOCategoryInfo[] infos, DialogHelper.CategoryAdapter adapter) {
        this.binder = binder;
        this.infos = infos;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing all flags first keeps at most one category selected at a time.
        for (Object categoryInfo : binder.categories)
            ((BOCategoryInfo) categoryInfo).selected = false;
        // The position counts into the same list the adapter was built from, so it picks the
        // tapped category.
        infos[0] = (BOCategoryInfo) binder.categories.get(position);
        infos[0].selected = true;
        adapter.notifyDataSetChanged();
    }
}
