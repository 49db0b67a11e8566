/*
 * Feeds a sticky-header list of categories grouped by sort letter, with section lookup for an
 * index bar and pinyin filtering through CategoryFilter. Two lists are kept: categories is what
 * rows, headers and sections read, and filteredCategories is a full copy that the filter searches
 * before copying its matches back into categories. Header ids and section numbers are both the
 * character code of a category's first sort letter, so rows sharing that letter fall under one
 * header.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.utils.FrescoUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CategorySortAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer, Filterable {
    private static final String TAG = "CategorySortAdapter";
    /**
     * Full set searched by CategoryFilter; it must stay a separate list, because a filter pass
     * clears categories before refilling it.
     */
    List<Category> filteredCategories;
    List<Category> categories;
    private Context context;

    public CategorySortAdapter(Context context, List<Category> categories) {
        this.context = context;
        // The caller's list is kept, not copied, so a filter pass clears and refills that same
        // list.
        this.categories = categories;
        filteredCategories = new ArrayList<>();
        filteredCategories.addAll(categories);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Filter getFilter() {
        return new CategoryFilter(this);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (categories.get(i).getSortLetter().toUpperCase().charAt(0) == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort letter's character code; 'C' gives 67.
        return categories.get(position).getSortLetter().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public Category getItem(int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CategorySortViewHolder holder;

        if (view == null) {
            holder = new CategorySortViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_category_sort, viewGroup, false);
            holder.title = view.findViewById(R.id.title);
            holder.icon = view.findViewById(R.id.icon_iv);
            holder.divider = view.findViewById(R.id.divider_view);
            view.setTag(holder);
        } else {
            holder = (CategorySortViewHolder) view.getTag();
        }

        // Positions past the end of the list return the view without binding it.
        if (i >= categories.size()) {
            return view;
        }

        Category category = getItem(i);
        holder.title.setText(category.catname);
        FrescoUtil.setImageUrl(holder.icon, category.icon);

        // The last row never shows a divider. For the others, this row's and the next row's
        // letters are each resolved to the first row of their section, and the divider shows only
        // when both resolve to the same row, meaning the next row is in the same group.
        if (i == categories.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else if (getPositionForSection(category.getSortLetter().charAt(0)) == getPositionForSection(getItem(i + 1).getSortLetter().charAt(0))) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Replaces both lists: the new list is shown directly while a fresh copy becomes the filter's
     * source. A null list leaves both null, and getCount then reports zero.
     */
    public void updateCategories(List<Category> categories) {
        this.categories = categories;
        // keep a separate full copy so filtering does not clear it
        this.filteredCategories = categories == null ? null : new ArrayList<>(categories);
        notifyDataSetChanged();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        StickyHeaderViewHolder holder;
        if (view == null) {
            holder = new StickyHeaderViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sticky_header, viewGroup, false);
            holder.letter = view.findViewById(R.id.sticky_header_letter_tv);
            view.setTag(holder);
        } else {
            holder = (StickyHeaderViewHolder) view.getTag();
        }

        holder.letter.setText(categories.get(i).getSortLetter());
        return view;
    }

    @Override
    public long getHeaderId(int i) {
        // Negative positions get -1; otherwise the id is the first sort letter's character code,
        // so every row starting with 'A' shares header id 65.
        if (i < 0) {
            return -1;
        }
        return (int) categories.get(i).getSortLetter().subSequence(0, 1).charAt(0);
    }


    final static class StickyHeaderViewHolder {
        TextView letter;
    }

    final static class CategorySortViewHolder {
        SimpleDraweeView icon;
        TextView title;
        View divider;
    }
}
