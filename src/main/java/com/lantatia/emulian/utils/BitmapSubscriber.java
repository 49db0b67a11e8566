/*
 * Turns Fresco's bitmap data-source callbacks into FrescoUtil.BitmapCallback calls, and reports a
 * null bitmap as a failure as well.
 */
package com.lantatia.emulian.utils;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

final class BitmapSubscriber extends BaseBitmapDataSubscriber {

    private final FrescoUtil.BitmapCallback callback;

    BitmapSubscriber(FrescoUtil.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        // Fresco keeps the bitmap valid only during this call, so onSuccess must copy it to keep
        // it. callback must be non-null on this path.
        if (bitmap != null) {
            callback.onSuccess(bitmap);
        } else {
            callback.onFailure();
        }
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        dataSource.close();
        if (callback != null) {
            callback.onFailure();
        }
    }
}
