/*
 * Narrows the sort adapter's displayed categories to those whose pinyin begins with the typed
 * text, ignoring case. Matching runs over the adapter's full copy, and the matches then replace
 * the contents of the displayed list before the adapter redraws.
 */
package com.lantatia.emulian.adapter;

import android.widget.Filter;

import com.lantatia.emulian.bean.Category;

import java.util.ArrayList;
import java.util.List;

class CategoryFilter extends Filter {
    final CategorySortAdapter adapter;

    CategoryFilter(CategorySortAdapter adapter) {this.adapter = adapter;}

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        List<Category> tempList = new ArrayList<>();

        // search content in category list by pinyin prefix
        String constraintStr = constraint.toString().toLowerCase();
        int size = adapter.filteredCategories.size();
        for (int i = 0; i < size; i++) {
            // An empty constraint keeps every entry, since every string starts with the empty
            // string; "b" keeps both "beijing" and "Baotou".
            if (adapter.filteredCategories.get(i).getPinyin().toLowerCase().startsWith(constraintStr)) {
                tempList.add(adapter.filteredCategories.get(i));
            }
        }

        filterResults.count = tempList.size();
        filterResults.values = tempList;
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.categories.clear();
        adapter.categories.addAll((List<Category>) filterResults.values);
        adapter.notifyDataSetChanged();
    }
}
