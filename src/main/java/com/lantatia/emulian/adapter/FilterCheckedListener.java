/*
 * Forwards every check change of a filter option to MarketFilterAdapter2. It first calls
 * applySelectAll with the new state and item, then onItemChecked with the same state, the button
 * and the item, always in that order.
 */
package com.lantatia.emulian.adapter;

import android.widget.CompoundButton;

import com.lantatia.emulian.bean.MarketFilterBean;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MarketFilterAdapter2 adapter;
    final MarketFilterBean.FilterItem filterItem;

    FilterCheckedListener(MarketFilterAdapter2 adapter, MarketFilterBean.FilterItem filterItem) {
        this.adapter = adapter;
        this.filterItem = filterItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        adapter.applySelectAll(isChecked, filterItem);
        adapter.onItemChecked(isChecked, buttonView, filterItem);
    }
}
