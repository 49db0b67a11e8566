/*
 * Handles the add, delete and preview actions of an EditImageView on OrderDeliveryFragment. Adding
 * opens a one-image picker whose result returns to the fragment under request code 1001. Deleting
 * clears fragment.imagePath, and preview opens the image in PictureViewActivity.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.picker.FrescoEngine;
import com.lantatia.emulian.picker.ImagePicker;
import com.lantatia.emulian.view.EditImageView;

class OrderImageActionListener implements EditImageView.OnActionListener {
    final OrderDeliveryFragment fragment;

    OrderImageActionListener(OrderDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick(View view) {
        ImagePicker.from(fragment).maxSelectable(1).countable(true).imageEngine(new FrescoEngine()).forResult(1001);
    }

    @Override
    public void onDeleteClick(View view) {
        fragment.imagePath = null;
    }

    @Override
    public void onShowImg(View view, String uri) {
        PictureViewActivity.start(fragment.mContext,uri);
    }
}
