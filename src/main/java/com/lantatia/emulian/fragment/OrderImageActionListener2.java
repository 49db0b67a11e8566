/*
 * Handles the order image slot: adding opens the image picker, deleting clears the fragment's
 * selectedImage, and tapping an image opens it in PictureViewActivity.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.picker.FrescoEngine;
import com.lantatia.emulian.picker.ImagePicker;
import com.lantatia.emulian.view.EditImageView;

class OrderImageActionListener2 implements EditImageView.OnActionListener {
    final OrderPayFragment fragment;

    OrderImageActionListener2(OrderPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick(View v) {
        // At most one image can be chosen and camera capture is allowed. The result comes back to
        // the fragment under request code 1001, which its result handling must match.
        ImagePicker.from(fragment)
                .maxSelectable(1)
                .capture(true)
                .imageEngine(new FrescoEngine())
                .forResult(1001);
    }

    @Override
    public void onDeleteClick(View v) {
        fragment.selectedImage = null;
    }

    @Override
    public void onShowImg(View v, String url) {
        PictureViewActivity.start(fragment.mContext, url);
    }
}
