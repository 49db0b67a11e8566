/*
 * Builds requests for app-wide data: configuration values, splash images, ads, backgrounds, areas,
 * bank cards, home buttons and update checks. getConfig and getFlashScreen go through
 * HttpRequests.post with an action field and no path. The other calls go through
 * HttpRequests.postPath with an ApiEndpoints path. Some calls read the logged-in user from
 * MainApplication.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

/**
 * 系统配置相关业务。
 */

public class SystemApi {

    /**
     * 免运输价格。
     */
    public static String shippingFreePrice = "SHIPPING_FREE_PRICE";

    /**
     * key is a config name such as shippingFreePrice, which holds "SHIPPING_FREE_PRICE".
     */
    public static void getConfig(Context context, String key, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "config");
        params.put("key", key);
        // Unlike postPath, post is given no path, and the action field names the request.
        HttpRequests.post(context, params, callback);
    }

    public static void getFlashScreen(Context context, String imgCode, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "flashScreen");
        params.put("imgcode", imgCode);
        HttpRequests.post(context, params, callback);
    }

    public static void listMlzxProducts(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("device", "APP");
        // Reads userid from the current user and sends it together with a fixed device of "APP".
        params.put("userId", MainApplication.getCurrentUser().userid);
        HttpRequests.postPath(context, ApiEndpoints.listMlzxProduct, params, callback);
    }

    public static void checkUpdate(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        // Sends a fixed v of "3.4" to listHomeBtn, whereas checkAppVersion sends "3.6" to
        // listHelp.
        params.put("v", "3.4");
        HttpRequests.postPath(context, ApiEndpoints.listHomeBtn, params, callback);
    }

    public static void listAds(Context context, String type, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpRequests.postPath(context, ApiEndpoints.listAdsV2, params, callback);
    }

    public static void listBackgrounds(Context context, String type, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        // Same form as listAds, but posted to listBackground.
        HttpRequests.postPath(context, ApiEndpoints.listBackground, params, callback);
    }

    /**
     * Sends a fixed mid of "1" through postPath. listAreas does the same against listArea.
     */
    public static void listHotAreas(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        HttpRequests.postPath(context, ApiEndpoints.hotArea, params, callback);
    }

    public static void getBankCards(Context context, String type, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("bankcardType", "debit");
        params.put("bankMark", "ml");
        HttpRequests.postPath(context, ApiEndpoints.bankListBankCard, params, callback);
    }

    public static void listHomeButtons(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        // When logged in, uid is the user id turned into a string by appending "", so 42 gives
        // "42". When logged out, null is passed as the value.
        params.put("uid", MainApplication.isLoggedIn() ? MainApplication.getCurrentUser().userid
                + "" : null);
        HttpRequests.postPath(context, ApiEndpoints.listButton, params, callback);
    }

    public static void getTypeItems(Context context, String catId, Callback callback) {
        RequestParams params = new RequestParams();
        // catId is sent under the type key to listAds, while the listAds method in this class
        // posts its type to listAdsV2.
        params.put("type", catId);
        HttpRequests.postPath(context, ApiEndpoints.listAds, params, callback);
    }

    /**
     * The caller builds the params, and this method only picks the updateButton path.
     */
    public static void saveHomeButtons(Context context, RequestParams params, Callback callback) {
        HttpRequests.postPath(context, ApiEndpoints.updateButton, params, callback);
    }

    public static void checkAppVersion(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.6");
        HttpRequests.postPath(context, ApiEndpoints.listHelp, params, callback);
    }

    public static void listAreas(Context context, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "1");
        HttpRequests.postPath(context, ApiEndpoints.listArea, params, callback);
    }
}
