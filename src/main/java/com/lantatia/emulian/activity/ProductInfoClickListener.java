/*
 * Click listener that calls ProductInfoActivity.loadProductInfo each time its view is tapped, so
 * the load can be repeated from the UI.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class ProductInfoClickListener implements View.OnClickListener {
    final ProductInfoActivity activity;

    ProductInfoClickListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadProductInfo();
    }
}
