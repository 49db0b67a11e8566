/*
 * Glide target that shows a loaded bitmap in BOSourceDetailActivity's noticeView. The view's width
 * is set to the screen width minus 30dp, and its height is scaled to keep the bitmap's aspect
 * ratio.
 */
package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DeviceUtils;

class SourceDetailImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final BOSourceDetailActivity activity;

    SourceDetailImageTarget(BOSourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.noticeView.getLayoutParams();
        // Example: with screenWidth 1080 and 30dp converting to 90px, the width is 990; a 500x250
        // bitmap then gets a height of 250*(990/500)=495.
        float dpToPx = ((float) MainApplication.screenWidth) - DeviceUtils.dpToPx(this.activity.mContext, 30);
        layoutParams.width = (int) dpToPx;
        layoutParams.height = (int) (height * (dpToPx / width));
        this.activity.noticeView.setImageBitmap(bitmap);
    }
}
