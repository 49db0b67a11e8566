/*
 * Wraps Fresco for common image tasks: fetching a decoded Bitmap through the image pipeline,
 * setting a URL on a SimpleDraweeView, loading with resizing at decode time, and loading with a
 * controller listener that resizes the view once the image size is known. The sizing variants
 * capture the view's LayoutParams at call time and pass them to ImageSizeListener or
 * FixedWidthListener, which change them and apply them again.
 */
package com.lantatia.emulian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoUtil {

    public final static String TAG = "FrescoUtil";

    /**
     * onFailure is called for a null url, a null decoded bitmap and a pipeline failure alike, with
     * no detail on which one occurred.
     */
    public interface BitmapCallback {
        public void onSuccess(Bitmap bitmap);

        public void onFailure();
    }

    /**
     * 从url中获取Bitmap
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void fetchBitmap(Context context, String url, final BitmapCallback callback) {
        if (url == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Uri uri = Uri.parse(url);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // FULL_FETCH lets the request go all the way to the network when no cache holds the image.
        // HIGH priority moves it ahead of normal loads.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setRequestPriority(Priority.HIGH)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, context);
        // CallerThreadExecutor runs the callbacks on whichever thread completes the fetch, and
        // that need not be the UI thread.
        dataSource.subscribe(new BitmapSubscriber(callback),
                CallerThreadExecutor.getInstance());
    }

    /**
     * 向SimpleDraweeView设置Uri
     *
     * @param view
     * @param url
     */
    public static void setImageUrl(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        // Uri.parse(null) would throw, so a null url is passed on as an empty Uri instead.
        if (url == null) {
            view.setImageURI(Uri.parse(""));
        } else {
            view.setImageURI(Uri.parse(url));
        }
    }

    /**
     * 加载缩放图片
     *
     * @param url
     * @param view
     * @param resizeOptions
     */
    public static void loadResized(String url, SimpleDraweeView view, ResizeOptions resizeOptions) {
        // An empty url leaves the view showing its previous image.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // ResizeOptions makes Fresco downsample while decoding, which saves memory for large
        // sources.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(resizeOptions).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .build();
        view.setController(controller);
    }

    /**
     * 加载自适应宽高的图片：size为0时按屏幕密度换算原图宽高，否则高度为size，宽度按图片宽高比计算
     *
     * @param context
     * @param view
     * @param url
     * @param size 目标高度，为0时按屏幕密度换算原图尺寸
     */
    public static void loadScaled(Context context, SimpleDraweeView view, String url, int size) {
        // url must be non-null and the view must already have LayoutParams. The listener resizes
        // the view only when the final image arrives.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ControllerListener<? super ImageInfo> controllerListener = new ImageSizeListener(context, params, size, view);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        view.setController(controller);
    }

    /**
     * 加载自适应高度的图片 宽度为屏幕宽度
     *
     * @param view
     * @param url
     */
    public static void loadFixedWidth(SimpleDraweeView view, String url) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Same flow as loadScaled, but the width is fixed to MainApplication.screenWidth.
        ControllerListener<? super ImageInfo> controllerListener = new FixedWidthListener(params, view);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        view.setController(controller);
    }
}
