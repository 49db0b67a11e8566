/*
 * Toggles single selection in a SourceFilterAdapter row. Unchecking sets the adapter's selectedId
 * to -1 and reports onSelectionCleared. Checking stores this row's wgoodsId and reports
 * onItemSelected with the row's GoodsInfo. Each report is skipped while no listener is set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.GoodsInfo;

class CheckClickListener implements View.OnClickListener {
    final SourceFilterAdapter adapter;
    final SourceFilterAdapter.ItemViewHolder holder;
    final GoodsInfo info;

    CheckClickListener(SourceFilterAdapter sourceFilterAdapter, SourceFilterAdapter.ItemViewHolder itemViewHolder, GoodsInfo goodsInfo) {
        this.adapter = sourceFilterAdapter;
        this.holder = itemViewHolder;
        this.info = goodsInfo;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.selectedId = -1;
            if (adapter.listener != null)
                adapter.listener.onSelectionCleared();
        } else {
            holder.checkBox.setChecked(true);
            adapter.selectedId = info.wgoodsId;
            // Only the selecting branch calls notifyDataSetChanged, so every visible row is
            // rebound after the new selectedId is stored. Clearing only unchecks this row's box.
            adapter.notifyDataSetChanged();
            if (adapter.listener != null)
                adapter.listener.onItemSelected(info);
        }
    }
}
