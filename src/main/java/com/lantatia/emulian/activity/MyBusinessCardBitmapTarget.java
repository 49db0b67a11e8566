package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Loads the card background, then chains the avatar load.
 */
class MyBusinessCardBitmapTarget extends com.bumptech.glide.f.b.j<Bitmap> {
    final MyBusinessCardActivity activity;
    final com.bumptech.glide.v requestManager;

    MyBusinessCardBitmapTarget(MyBusinessCardActivity activity, com.bumptech.glide.v requestManager) {
        this.activity = activity;
        this.requestManager = requestManager;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.a.c_2<? super Bitmap> animation) {
        activity.picBgView.setImageBitmap(resource);
        activity.loadUserThumb(requestManager);
    }

    @Override
    public void a(Exception e, Drawable errorDrawable) {
        // Both success and failure go on to loadUserThumb, so a missing background never blocks
        // the avatar.
        super.a(e, errorDrawable);
        activity.loadUserThumb(requestManager);
    }
}
