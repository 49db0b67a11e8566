/*
 * Glide target that receives the avatar bitmap for the business card picture. It fills the picture
 * card's icon, name and company views, then measures the picture view at the screen's full pixel
 * size. If the load fails, the default avatar is used instead and the same text and measuring
 * steps run, so the picture card is laid out in both cases.
 */
package com.lantatia.emulian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.baas.tbk884.R;

class MyBusinessCardAvatarTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final MyBusinessCardActivity activity;

    MyBusinessCardAvatarTarget(MyBusinessCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
        activity.picShopIconView.setImageBitmap(resource);
        // Relies on cardInfo and its userInfo already being set when the image arrives.
        activity.picShopNicknameView.setText(activity.cardInfo.userInfo.trueName);
        activity.picShopCompanyView.setText(activity.cardInfo.userInfo.companyName);
        // Screen size is read in pixels from the default display's metrics each time and passed as
        // the bounds for measureView.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        activity.measureView(activity.pictureView, screenWidth, screenHeight);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        activity.picShopIconView.setImageResource(R.drawable.default_avatar_me);
        activity.picShopNicknameView.setText(activity.cardInfo.userInfo.trueName);
        activity.picShopCompanyView.setText(activity.cardInfo.userInfo.companyName);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        activity.measureView(activity.pictureView, screenWidth, screenHeight);
    }
}
