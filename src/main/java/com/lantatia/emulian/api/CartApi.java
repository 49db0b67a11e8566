/*
 * Wraps the shopping-cart requests: each method fills a RequestParams and hands it to HttpRequests
 * with the caller's callback. Every method except addToCart sends the fixed "mid" "16" and the
 * user id as "uid" to a cart endpoint through postPath. addToCart instead uses HttpRequests.post
 * with an "action" of "cart" and no ApiEndpoints path.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

/**
 * 购物车API类
 */
public class CartApi {

    /**
     * 添加到购物车
     *
     * @param context
     * @param id
     * @param callback
     */
    public static void addToCart(Context context, int id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "cart");
        params.put("id", id);
        // No uid or mid is sent here, unlike the other cart calls.
        HttpRequests.post(context, params, callback);
    }

    /**
     * 清空购物车
     *
     * @param context
     * @param uid
     * @param callback
     */
    public static void clearCart(Context context, int uid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("uid", uid);
        // The same deleteCart endpoint serves two cases: clear=1 here with only the user id, and
        // clear=0 in updateCartItem with an item and its spec values.
        params.put("clear", 1);
        HttpRequests.postPath(context, ApiEndpoints.deleteCart, params, callback);
    }

    /**
     * 获取购物车信息
     *
     * @param context
     * @param uid
     * @param callback
     */
    public static void getCart(Context context, int uid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("uid", uid);
        // Reading the cart is still sent with postPath, like every other cart call except
        // addToCart.
        HttpRequests.postPath(context, ApiEndpoints.listCart, params, callback);
    }

    /**
     * 添加商品到购物车
     *
     * @param context
     * @param uid
     * @param info
     * @param quantity 数量
     * @param callback
     */
    public static void addSpecToCart(Context context, int uid, SPInfo info, int quantity,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("uid", uid);
        params.put("itemid", info.itemid);
        // The three spec values s1, s2 and s3 are copied from the SPInfo as they stand, with no
        // check here.
        params.put("s1", info.s1);
        params.put("s2", info.s2);
        params.put("s3", info.s3);
        // Quantity is converted to a string, so 3 becomes "3". No lower bound is checked, so 0 or
        // a negative number passes through.
        params.put("quantity", "" + quantity);
        HttpRequests.postPath(context, ApiEndpoints.addCart, params, callback);

    }

    /**
     * 更新商品到购物车
     *
     * @param context
     * @param uid
     * @param info
     * @param callback
     */
    public static void updateCartItem(Context context, int uid, SPInfo info,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", "16");
        params.put("uid", uid);
        // Unlike clearCart, this sends clear=0 plus the item and spec values, and it sends no
        // quantity.
        params.put("clear", 0);
        params.put("itemid", info.itemid);
        params.put("s1", info.s1);
        params.put("s2", info.s2);
        params.put("s3", info.s3);
        HttpRequests.postPath(context, ApiEndpoints.deleteCart, params, callback);
    }

}
