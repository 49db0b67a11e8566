/*
 * Appends resize parameters to an image URL unless it already has a query string.
 */
package com.lantatia.emulian.utils;

import android.text.TextUtils;

/**
 * 图片地址加上图片服务的缩放参数，取 w×h 的缩略图（等比缩放后居中裁剪）。
 * 地址为空、已带参数或尺寸不大于 0 时原样返回。
 */
public class ImageUrlUtils {

    public static String getScaledUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || url.contains("?") || width <= 0 || height <= 0) {
            return url;
        }
        // ("a.jpg", 200, 100) gives "a.jpg?imageView2/1/w/200/h/100".
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
