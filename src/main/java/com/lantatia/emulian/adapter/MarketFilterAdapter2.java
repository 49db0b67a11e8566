/*
 * Shows market filter options as checkboxes and keeps their selection rules in a shared
 * MarketFilterBean. An entry whose displayName is "全部" acts as "all"; the other entries count
 * toward selectCount, which is held at 10. Each bind detaches the checkbox listener, applies the
 * model's isSelected, styles the box, then attaches a FilterCheckedListener for that item.
 * applySelectAll and onItemChecked update the model and call notifyDataSetChanged so every row is
 * redrawn from it.
 */
package com.lantatia.emulian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.MarketFilterBean;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

/**
 * 行情 交易信息筛选项目 适配器
 */

public class MarketFilterAdapter2 extends BaseAdapter {

    /**
     * Holds isAllSelected and selectCount, the selection state shared by all rows of this adapter.
     */
    private MarketFilterBean filterBean;
    private Context context;
    private LayoutInflater inflater;
    private List<MarketFilterBean.FilterItem> filterItems;

    public MarketFilterAdapter2(Context context, MarketFilterBean filterBean, List<MarketFilterBean.FilterItem> filterItems) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.filterItems = filterItems;
        this.filterBean = filterBean;
    }

    @Override
    public int getCount() {
        return filterItems == null ? 0 : filterItems.size();
    }

    @Override
    public MarketFilterBean.FilterItem getItem(int position) {
        return filterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_market_filter_item, parent, false);
            convertView.setTag(holder);

            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MarketFilterBean.FilterItem filterItem = getItem(position);
        holder.checkBox.setText(filterItem.displayName);
        // setChecked fires any attached listener. Detaching first stops the listener of the item
        // this recycled checkbox showed before from reacting to the new item's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(filterItem.isSelected);
        // 全部切换背景和颜色
        if (filterItem.displayName.equals("全部")) {
            // The "全部" entry uses plain colour backgrounds in both states. Other entries use the
            // icon_had_selected drawable when checked. Both unchecked states share the reset
            // colours.
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setBackgroundColor(context.getResources().getColor(R.color.none));
                holder.checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.checkBox.setBackgroundColor(context.getResources().getColor(R.color.market_filter_reset_bg));
                holder.checkBox.setTextColor(context.getResources().getColor(R.color.market_filter_reset));
            }
        } else {
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setBackgroundResource(R.drawable.icon_had_selected);
                holder.checkBox.setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                holder.checkBox.setBackgroundColor(context.getResources().getColor(R.color.market_filter_reset_bg));
                holder.checkBox.setTextColor(context.getResources().getColor(R.color.market_filter_reset));
            }
        }

        holder.checkBox.setOnCheckedChangeListener(new FilterCheckedListener(this, filterItem));
        return convertView;
    }

    public void setItems(List<MarketFilterBean.FilterItem> items) {
        // The list is replaced only when ListUtils.isNotEmpty accepts it; otherwise the current
        // items stay.
        if (ListUtils.isNotEmpty(items)) {
            this.filterItems = items;
            this.notifyDataSetChanged();
        }
    }


    void applySelectAll(boolean selected, MarketFilterBean.FilterItem filterItem) {

        // Only the "全部" entry is handled here; calls for any other entry return at once.
        if (!filterItem.displayName.equals("全部")) return;

        filterBean.isAllSelected = selected;
        // The count drops to 0 in both directions. Selecting "全部" clears every other entry.
        // Deselecting it leaves the others as they were, which is unselected if "全部" had been on.
        filterBean.selectCount = 0;

        if (selected) {
            // 其他项目不选择
            for (MarketFilterBean.FilterItem item : filterItems) {

                // Marks each entry named "全部" selected and every other entry unselected.
                item.isSelected = item.displayName.equals("全部");
            }
        }

        filterItem.isSelected = selected;

        notifyDataSetChanged();
    }

    /**
     * 处理其他项选择
     */
    final void onItemChecked(boolean selected, CompoundButton compoundButton, MarketFilterBean.FilterItem filterItem) {
        // 不响应 “全部” 选项
        if (filterItem.displayName.equals("全部")) {
            // The "全部" entry's selection is handled by applySelectAll, not here.
            return;
        }

        if (selected) {
            // 筛选项数目最多为10项
            if (filterBean.selectCount == 10) {
                // With the listener detached, setChecked(false) does not re-enter this method as a
                // deselection, which would wrongly lower selectCount. Example: with 10 selected,
                // tapping an 11th leaves the count at 10 and the box unchecked.
                // notifyDataSetChanged then rebinds the row and restores its listener.
                compoundButton.setOnCheckedChangeListener(null);
                compoundButton.setChecked(false);
                Toast.makeText(context, "最多只能选择10个选项", Toast.LENGTH_SHORT).show();
                notifyDataSetChanged();
                return;
            }

            // 其他项被选中表示不选择“全部”
            if (filterBean.isAllSelected) {
                // Selecting any ordinary entry turns "全部" off, so "all" and specific entries are
                // never selected together.
                for (MarketFilterBean.FilterItem item : filterItems) {
                    if (item.displayName.equals("全部")) {
                        item.isSelected = false;
                    }
                }
            }

            filterBean.isAllSelected = false;
            filterBean.selectCount++;
        } else {
            // The decrement pairs with the increment above, so the count tracks selected ordinary
            // entries. Example: select A and B to reach 2, then deselect A to get 1.
            filterBean.selectCount--;
        }

        filterItem.isSelected = selected;

        notifyDataSetChanged();
    }

    private void updateSelection(int position, boolean isChecked) {

        if (filterBean.isAllSelected) {
            // 原来是全选状态
            for (MarketFilterBean.FilterItem item : filterItems) {
                item.isSelected = item.displayName.equals("全部");
            }

        } else {
            // 原来有选择
            for (MarketFilterBean.FilterItem item : filterItems) {
                // 去除 全部 选择
                if (item.displayName.equals("全部")) {
                    item.isSelected = false;
                }
            }
        }

        MarketFilterBean.FilterItem item = getItem(position);
        item.isSelected = isChecked;

        notifyDataSetChanged();
    }

    private class ViewHolder {
        private CheckBox checkBox;
    }
}
