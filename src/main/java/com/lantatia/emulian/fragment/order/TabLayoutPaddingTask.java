/*
 * Resizes each tab in a TabLayout to the width its CustomTabView reports and puts the same margin
 * on both sides. As a Runnable it can be queued and run later.
 */
package com.lantatia.emulian.fragment.order;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.view.CustomTabView;

final class TabLayoutPaddingTask implements Runnable {


    final TabLayout tabLayout;

    TabLayoutPaddingTask(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        // The TabLayout's first child is the strip that holds one view per tab.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        int p = DeviceUtils.dpToPx(tabLayout.getContext(), 10);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            // Padding is cleared so the width set below is not shrunk by the default tab insets.
            tabView.setPadding(0, 0, 0, 0);

            // Tab i in the strip is matched with entry i in TabOrderListFragment.tabViews, so that
            // list must have at least as many entries as there are tabs, in the same order.
            int curP = ((CustomTabView) TabOrderListFragment.tabViews.get(i)).getWith();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            params.width = curP;
            LogUtils.d("宽度：" + curP);
            // The 10dp margin on each side is converted to pixels once, so each tab takes its own
            // width plus twice that margin.
            params.leftMargin = p;
            params.rightMargin = p;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
