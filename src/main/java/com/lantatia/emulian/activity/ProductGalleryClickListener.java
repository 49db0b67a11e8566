/*
 * Opens PictureViewActivity on the tapped gallery page, passing the position and the product's
 * full image list cast to ArrayList.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.adapter.GalleryAdapter;

import java.util.ArrayList;

class ProductGalleryClickListener implements GalleryAdapter.OnPageClickListener {
    final ProductInfoActivity activity;

    ProductGalleryClickListener(ProductInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object image) {
        PictureViewActivity.start(activity.mContext, position, (ArrayList) activity.productInfo.getImages());
    }
}
