/*
 * The counterpart of LeftScrollSync: it listens on one indicator's scroll view and copies each
 * offset onto the other, so the two indicators stay aligned.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import net.lucode.hackware.magicindicator.buildins.view.CustomerHorizontalScrollView;

class RightScrollSync implements net.lucode.hackware.magicindicator.buildins.view.OnScrollViewListener {
    final HomeBOCategoryCallback parent;
    final CustomerHorizontalScrollView scrollView;

    RightScrollSync(HomeBOCategoryCallback parent,
                    CustomerHorizontalScrollView scrollView) {
        this.parent = parent;
        this.scrollView = scrollView;
    }

    // Mirrors the scroll position onto the other indicator's scroll view.
    @Override
    public void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Copying the same x and y leaves both views at equal offsets after every scroll.
        scrollView.scrollTo(scrollX, scrollY);
    }
}
