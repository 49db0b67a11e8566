/*
 * Glide target for the card's background image: on success it shows the image in picBgView. On
 * success or failure it then moves on to loadUserThumb with the same RequestManager, so the
 * background load is chained before the avatar load.
 */
package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class MyBusinessCardBitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MyBusinessCardActivity activity;
    final com.bumptech.glide.RequestManager requestManager;

    MyBusinessCardBitmapTarget(MyBusinessCardActivity activity, com.bumptech.glide.RequestManager requestManager) {
        this.activity = activity;
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        activity.picBgView.setImageBitmap(resource);
        activity.loadUserThumb(requestManager);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // Calling loadUserThumb here too means a failed background does not stop the rest of the
        // card from loading.
        super.onLoadFailed(e, errorDrawable);
        activity.loadUserThumb(requestManager);
    }
}
