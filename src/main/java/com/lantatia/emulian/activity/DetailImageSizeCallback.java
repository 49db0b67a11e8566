/*
 * Records the pixel width and height of a loaded detail image into sourceInfo.detailImages at the
 * given index. A failed load leaves the stored size unchanged.
 */
package com.lantatia.emulian.activity;

import android.graphics.Bitmap;

import com.lantatia.emulian.utils.FrescoUtil;

class DetailImageSizeCallback implements FrescoUtil.BitmapCallback {
    final SourceDetailActivity activity;
    final int index;

    DetailImageSizeCallback(SourceDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(Bitmap bm) {
        activity.sourceInfo.detailImages.get(index).width = bm.getWidth();
        activity.sourceInfo.detailImages.get(index).height = bm.getHeight();
    }

    @Override
    public void onFailure() {

    }
}
