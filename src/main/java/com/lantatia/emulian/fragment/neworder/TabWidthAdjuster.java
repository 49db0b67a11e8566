package com.lantatia.emulian.fragment.neworder;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.emulian.utils.DeviceUtils;

/**
 * Sizes each tab of the strip to the width of its CustomTabView, with 10dp on either side.
 */
class TabWidthAdjuster implements Runnable {
    final TabLayout tabLayout;

    TabWidthAdjuster(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // The strip is the TabLayout's first child; TabNewOrderListFragment.tabViews holds one
        // view per tab, in tab order.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        int margin = DeviceUtils.dpToPx(tabLayout.getContext(), 10);
        for (int i = 0; i < tabStrip.getChildCount() && i < TabNewOrderListFragment.tabViews.size(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = TabNewOrderListFragment.tabViews.get(i).getWith();
            params.leftMargin = margin;
            params.rightMargin = margin;
            tabView.setLayoutParams(params);
        }
    }
}
