/*
 * Builds the favourites requests: counting, paging, adding, removing and checking one item, each
 * posted through HttpRequests.postPath to its own ApiEndpoints path. The add, remove and check
 * calls take a numeric type code, turn it into a type name and use the logged-in user's id from
 * MainApplication. The count and page calls take both the user id and the type string from the
 * caller.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

/**
 * 收藏相关接口。
 */

public class ProductApi {

    public static void countFocus(Context context, int userId, String type, int field,
                                    Callback callback) {
        RequestParams params = new RequestParams();
        // mid takes the caller's int field here, not the fixed "2" string that the chat and
        // payment calls send.
        params.put("mid", field);
        params.put("userid", userId);
        params.put("type", type);
        HttpRequests.postPath(context, ApiEndpoints.numFFocus, params, callback);
    }

    public static void removeFocus(Context context, int typeCode, int itemId, Callback callback) {
        RequestParams params = new RequestParams();
        // Maps the type code to a name: 16 gives "product", 6 "buy", 5 "sell", 4 "company", 17
        // "wgoods" and 18 "wpurchase". Any other code gives "". The same chain appears in
        // addFocus and getItemStatus, so all three must be kept in step.
        String type = typeCode == 16 ? "product" : typeCode == 6 ? "buy" : typeCode == 5 ? "sell" : typeCode == 4 ? "company" : typeCode == 17 ? "wgoods" : typeCode == 18 ? "wpurchase" : "";
        // The user id is read from the current user rather than taken as a parameter, so the
        // caller cannot choose whose favourite is removed.
        params.put("userid", MainApplication.getCurrentUser().userid);
        params.put("itemid", itemId);
        params.put("type", type);
        HttpRequests.postPath(context, ApiEndpoints.deleteFocus, params, callback);
    }

    /**
     * A paged form of countFocus with the same mid, userid and type fields, plus page and
     * pagesize.
     */
    public static void getUserItemPage(Context context, int userId, String type,
                                       int field, int page, int size, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mid", field);
        params.put("userid", userId);
        params.put("type", type);
        params.put("page", page);
        params.put("pagesize", size);
        HttpRequests.postPath(context, ApiEndpoints.listFocus, params, callback);
    }

    public static void addFocus(Context context, int typeCode, int itemId, int field,
                                       int catId, Callback callback) {
        RequestParams params = new RequestParams();
        // Same mapping as removeFocus, for example typeCode 5 sends "sell" and an unmapped code
        // such as 19 sends an empty type.
        String type =
                typeCode == 16 ? "product" : typeCode == 6 ? "buy" : typeCode == 5 ? "sell" : typeCode == 4 ? "company" : typeCode == 17 ? "wgoods" : typeCode == 18 ? "wpurchase" : "";
        params.put("type", type);
        params.put("userid", MainApplication.getCurrentUser().userid);
        params.put("itemid", itemId);
        // Of the three calls that use the type mapping, only this add call also sends catid.
        params.put("catid", catId);
        HttpRequests.postPath(context, ApiEndpoints.addFocus, params, callback);
    }

    /**
     * 查询商铺或商品是否已经收藏。
     */
    public static void getItemStatus(Context context, int itemId, int type, Callback callback) {
        RequestParams params = new RequestParams();
        // Same mapping again, for example 17 sends "wgoods", and the lookup is keyed by the
        // current user, the item and that type name.
        String typeStr = type == 16 ? "product" : type == 6 ? "buy" : type == 5 ? "sell" : type == 4 ? "company" : type == 17 ? "wgoods" : type == 18 ? "wpurchase" : "";
        params.put("userid", MainApplication.getCurrentUser().userid);
        params.put("itemid", itemId);
        params.put("type", typeStr);
        HttpRequests.postPath(context, ApiEndpoints.oneFocus, params, callback);
    }
}
