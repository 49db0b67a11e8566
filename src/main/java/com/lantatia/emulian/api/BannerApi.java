/*
 * Requests advertising banners by type: loadBanner and loadBannerByType both send a fixed "mid" of
 * "1" and the caller's type string to HttpRequests.getPath. loadBanner targets the ad-list
 * endpoint and loadBannerByType the single-ad endpoint. The public static strings hold type values
 * callers can pass as the type argument.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

/**
 * Banner API 类
 */
public class BannerApi {

    /**
     * These are mutable public statics, not constants, so any code that assigns one changes the
     * value every later reader sends.
     */
    public static String slideType = "slide";
    public static String newsSlideType = "newsSlide";

    public static String homeBannerType = "homeBanner"; //首页banner
    public static String wpagencyBannerType = "wpagencyBanner"; //微批和货代页 banner
    public static String popupBannerType = "popupBanner"; //弹窗广告

    /**
     * 载入首页幻灯片广告
     *
     * @param type     banner的type
     * @param v        版本号，为空时默认为3.4
     * @param callback
     */
    public static void loadBanner(Context context, String type, String v,
                                  HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        params.put("type", type);
        // A null or empty v falls back to "3.4": passing "" or null sends v=3.4, while "3.7" is
        // sent unchanged.
        params.put("v", TextUtils.isEmpty(v) ? "3.4" : v);
        HttpRequests.getPath(context, ApiEndpoints.listAds, params, callback);
    }

    /**
     * 根据type获取广告
     *
     * @param type     banner的type
     * @param callback
     */
    public static void loadBannerByType(Context context, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        params.put("type", type);
        // Unlike loadBanner, no version is sent here.
        HttpRequests.getPath(context, ApiEndpoints.oneAds, params, callback);
    }
}
