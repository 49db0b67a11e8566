/*
 * Renders category tabs, one per Category. The tab at selectedIndex gets a white background and
 * main_color text, and the rest get the none background and black text. setSelectedIndex redraws
 * every row and then hands the chosen category and its index to the CategoryClickListener given at
 * construction. Each bind attaches a CategoryTabClickListener built with this adapter and the row
 * position.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.fragment.CategoryFragment;

import java.util.List;

public class CategoryTabAdapter extends RecyclerView.Adapter<CategoryTabAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Category> categories;
    private CategoryFragment.CategoryClickListener listener;
    /**
     * Starts at 0, so the first tab is drawn as selected before any call to setSelectedIndex.
     */
    private int selectedIndex = 0;

    public CategoryTabAdapter(Context context, List<Category> categories, CategoryFragment.CategoryClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.listener = listener;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
        // categories must be non-null and index within range, or get throws. The listener must be
        // non-null as well.
        listener.onCategoryClick(categories.get(index), index);
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Category category = categories.get(position);
        holder.nameView.setText(category.catname);

        // Both branches set background and text color, so a recycled row never keeps the highlight
        // of a tab that was selected before.
        if (selectedIndex == position) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.none));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.layout.setOnClickListener(new CategoryTabClickListener(this, position));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout layout;
        TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.content_layout);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
