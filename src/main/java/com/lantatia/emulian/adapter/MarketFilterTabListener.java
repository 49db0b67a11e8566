/*
 * Keeps each tab's FilterItem isSelected flag in step with TabLayout selection and reports newly
 * selected items to the owning adapter's listener, if one is set. Tabs whose tag holds no
 * FilterItem are ignored, and reselecting a tab does nothing.
 */
package com.lantatia.emulian.adapter;

import android.support.design.widget.TabLayout;

import com.lantatia.emulian.bean.MarketFilterBean;

class MarketFilterTabListener implements TabLayout.OnTabSelectedListener {
    final MarketFilterAdapter.TabFilterHolder holder;

    MarketFilterTabListener(MarketFilterAdapter.TabFilterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MarketFilterBean.FilterItem item = (MarketFilterBean.FilterItem) tab.getTag();
        if (item == null)
            return;
        item.isSelected = true;
        if (holder.adapter.listener != null) {
            // Only selection is reported, and unselection just clears the flag.
            holder.adapter.listener.onCategorySelected(item);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MarketFilterBean.FilterItem item = (MarketFilterBean.FilterItem) tab.getTag();
        if (item == null)
            return;
        item.isSelected = false;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
