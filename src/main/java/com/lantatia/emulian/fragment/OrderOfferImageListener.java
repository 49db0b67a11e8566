/*
 * Handles the offer form's image slot. Adding opens a one-image picker with camera capture under
 * request code 1001. Deleting clears the fragment's imagePath, and tapping opens the image in
 * PictureViewActivity.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.picker.FrescoEngine;
import com.lantatia.emulian.picker.ImagePicker;
import com.lantatia.emulian.view.EditImageView;

class OrderOfferImageListener implements EditImageView.OnActionListener {

    final OrderOfferFragment fragment;

    OrderOfferImageListener(OrderOfferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick(View v) {
        ImagePicker.from(fragment)
                .maxSelectable(1)
                .capture(true)
                .imageEngine(new FrescoEngine())
                .forResult(1001);
    }

    @Override
    public void onDeleteClick(View v) {
        // Only the stored path is cleared; no other fragment state changes here.
        fragment.imagePath = null;
    }

    @Override
    public void onShowImg(View v, String path) {
        PictureViewActivity.start(fragment.context, path);
    }
}
