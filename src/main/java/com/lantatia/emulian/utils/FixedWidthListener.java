/*
 * Resizes a SimpleDraweeView once its final image is known. The width becomes the screen width,
 * and the height keeps the image's aspect ratio.
 */
package com.lantatia.emulian.utils;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.lantatia.emulian.core.MainApplication;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 用于自适应调整SimpleDraweeView高度
 *
 */
final class FixedWidthListener extends BaseControllerListener<ImageInfo> {

    final SimpleDraweeView view;
    final ViewGroup.LayoutParams params;

    /**
     * @param params LayoutParams
     * @param view   SimpleDraweeView
     */
    FixedWidthListener(ViewGroup.LayoutParams params, SimpleDraweeView view) {
        this.params = params;
        this.view = view;
    }

    /**
     * Left empty so that low-resolution previews do not resize the view; only the final image
     * does.
     */
    @Override
    public void onIntermediateImageSet(String pId, @Nullable ImageInfo pInfo) {
    }

    @Override
    public void onFailure(String pId, Throwable pThrowable) {
        // The failure is only logged, so the view keeps its current size.
        pThrowable.printStackTrace();
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        if (imageInfo == null) {
            return;
        }
        int height = imageInfo.getHeight();
        int width = imageInfo.getWidth();

        params.width = MainApplication.screenWidth;
        // Multiplies before dividing to limit truncation. An 800x600 image on a 1080-wide screen
        // gives 600*1080/800 = 810. An image width of zero would throw here.
        params.height = height * MainApplication.screenWidth / width;

        view.setLayoutParams(params);
    }
}
