/*
 * Opens the product detail screen when a row of the fragment's hotProducts list is tapped.
 */
package com.lantatia.emulian.fragment.home;

import android.view.View;
import android.widget.AdapterView;

import com.lantatia.emulian.activity.ProductInfoActivity;
import com.lantatia.emulian.bean.SPInfo;

class HomeRecommendItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    final HomeProductFragment fragment;

    HomeRecommendItemClickListener(HomeProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // Position i indexes hotProducts directly, so that list must match the adapter's rows.
        ProductInfoActivity.start(fragment.context, ((SPInfo) fragment.hotProducts.get(i)).itemid);
    }
}
