package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DeviceUtils;

class SourceDetailImageTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final BOSourceDetailActivity activity;

    SourceDetailImageTarget(BOSourceDetailActivity bOSourceDetailActivity) {
        this.activity = bOSourceDetailActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        Bitmap bitmap2 = bitmap;
        int width = bitmap2.getWidth();
        int height = bitmap2.getHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.noticeView.getLayoutParams();
        // The image fills the screen width less 30dp, and its height keeps the bitmap's aspect
        // ratio. With a 1080px screen and 30dp at 90px, a 500x250 bitmap becomes 990x495.
        float dpToPx = ((float) MainApplication.screenWidth) - DeviceUtils.dpToPx(((BaseActivity) this.activity).mContext, 30);
        layoutParams.width = (int) dpToPx;
        layoutParams.height = (int) (height * (dpToPx / width));
        this.activity.noticeView.setImageBitmap(bitmap2);
    }
}
