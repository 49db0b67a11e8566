/*
 * Resizes a SimpleDraweeView when its final image loads. With size 0 it scales the image's pixel
 * size by density/6. Otherwise it sets the height to size and derives the width from the aspect
 * ratio.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 用于自适应调整SimpleDraweeView大小
 *
 */
final class ImageSizeListener extends BaseControllerListener<ImageInfo> {

    final Context context;
    final ViewGroup.LayoutParams params;
    final int size;
    final SimpleDraweeView view;

    /**
     * @param context 上下文
     * @param params  ViewGroup.LayoutParams
     * @param size    目标高度，为0时按屏幕密度换算原图尺寸
     * @param view    SimpleDraweeView
     */
    ImageSizeListener(Context context, ViewGroup.LayoutParams params, int size, SimpleDraweeView view) {
        this.context = context;
        this.params = params;
        this.size = size;
        this.view = view;
    }

    /**
     * Intermediate images are ignored, so the view is resized only once, from the final image.
     */
    @Override
    public void onIntermediateImageSet(String pId, @Nullable ImageInfo pInfo) {
    }

    @Override
    public void onFailure(String pId, Throwable pThrowable) {
        pThrowable.printStackTrace();
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        if (imageInfo == null) {
            return;
        }
        int height = imageInfo.getHeight();
        int width = imageInfo.getWidth();

        float density = context.getResources().getDisplayMetrics().density;

        // With size 0, a 600-pixel-wide image at density 3.0 gives (600*3/3)/2 = 300. Otherwise,
        // size 200 with an 800x600 image gives 200*800/600 = 266 after truncation, and an image
        // height of zero would throw.
        params.width = (size == 0) ? (int) ((width * density / (float) 3) / 2) : size * width / height;
        params.height = (size == 0) ? (int) ((height * density / (float) 3) / 2) : size;

        view.setLayoutParams(params);
    }
}
