/*
 * Fresco controller listener for PictureViewActivity's pager. Once the final image is set, it
 * passes the image's width and height to PhotoDraweeView.updateImageSize.
 */
package com.lantatia.emulian.activity;

import android.graphics.drawable.Animatable;

import com.lantatia.emulian.widget.photodraweeview.PhotoDraweeView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class PhotoViewImageSetListener extends BaseControllerListener<ImageInfo> {
    final PictureViewActivity.DraweePagerAdapter adapter;
    final PhotoDraweeView photoView;

    PhotoViewImageSetListener(PictureViewActivity.DraweePagerAdapter adapter, PhotoDraweeView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        // imageInfo can be null; then no size update is made after the superclass handling.
        if (imageInfo == null)
            return;
        photoView.updateImageSize(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
