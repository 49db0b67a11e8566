package com.lantatia.emulian.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Crops a loaded picture to fill its square view. Glide still sets the picture itself, and a
 * failed load leaves the view as it was.
 */
class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final ImageView imageView;

    ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return false;
    }
}
