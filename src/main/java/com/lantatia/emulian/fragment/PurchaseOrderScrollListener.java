/*
 * Toggles PurchaseOrdersFragment between its toolbar and its custom title layout, depending on
 * whether the first list item is visible. The check runs only when the scroll state changes.
 */
package com.lantatia.emulian.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lantatia.emulian.utils.StatusBarUtils;

/**
 * RecyclerView滚动监听
 */
class PurchaseOrderScrollListener extends RecyclerView.OnScrollListener {
    final PurchaseOrdersFragment fragment;

    PurchaseOrderScrollListener(PurchaseOrdersFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Because this runs only on state changes, the title updates when a drag starts or the list
     * settles, not on every scrolled pixel.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Layout managers other than LinearLayoutManager and its subclasses, such as
        // GridLayoutManager, leave the title untouched.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // 通过判断显示来隐藏Toolbar
        if (layoutManager instanceof LinearLayoutManager) {
            // Past the first item the custom title shows with status bar mode true; at the top
            // the custom title hides and toolbar shows again.
            if (((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition()
                    != 0) {
                // 隐藏默认view，显示自定义view
                fragment.toolbar.setVisibility(View.GONE);
                fragment.titleLayout.setVisibility(View.VISIBLE);
                StatusBarUtils.applyStatusBarMode(true, fragment.getActivity());
            } else {
                fragment.toolbar.setVisibility(View.VISIBLE);
                fragment.titleLayout.setVisibility(View.GONE);
                StatusBarUtils.applyStatusBarMode(false, fragment.getActivity());
            }
        }
    }

    /**
     * onScrolled only defers to the base class and makes no title change.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
