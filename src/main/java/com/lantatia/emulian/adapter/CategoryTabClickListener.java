/*
 * Click handler tied to one tab position; on click it asks the CategoryTabAdapter to make that
 * captured position its selected index.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

/**
 * @title Lambda：分类标签
 */
class CategoryTabClickListener implements View.OnClickListener {
    final CategoryTabAdapter adapter;
    final int position;

    CategoryTabClickListener(CategoryTabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.setSelectedIndex(position);
    }
}
