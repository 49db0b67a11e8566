/*
 * Builds one request per server call for product lists, categories, supplies, purchases, comments
 * and wish lists, and hands it to HttpRequests with the caller's Callback. Each method fills a
 * fresh RequestParams and picks one of three transports: getPath with an ApiEndpoints target, post
 * with only an action key, or upload for the two publish calls. Calls that read
 * MainApplication.getCurrentUser() need a logged-in user first. Apart from that user, the only
 * shared state is the public static sort and rating strings, which callers can pass back in as
 * parameter values.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

import java.util.List;

/**
 * Static request builders for product, supply, purchase and wish-list calls. Calls with an
 * "action" key go through post with no endpoint; the rest name an ApiEndpoints target.
 */
public class ProductApi2 {

    /**
     * Values for the orderBy argument of getProductsByCategory, which forwards them as order_by
     * without checking. None of these strings is final, so reassigning one changes every later
     * request that reads it.
     */
    public static String sortProductId = "id_product";
    public static String sortPrice = "price";
    public static String sortDateAdd = "date_add";
    public static String sortName = "name";

    /**
     * Direction values for the orderWay argument, forwarded as order_way.
     */
    public static String sortAsc = "ASC";
    public static String sortDesc = "DESC";
    private static String ratingAvg = "avg";
    private static String ratingNumber = "number";
    /**
     * Nothing in this class reads these rating strings, so they reach the server only when a
     * caller passes one as a parameter value.
     */
    public static String ratingAll = "all";
    public static String ratingGood = "good";
    public static String ratingMedium = "medium";
    public static String ratingBad = "bad";

    /**
     * Fetches the children of one category from hotCCategory, with mid fixed at 16 as in the other
     * product-side getPath calls.
     */
    public static void getSubCategories(Context context, int categoryId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        // The id is sent as a string here and as an int in listCategories.
        requestBuilder.put("catid", categoryId + "");
        HttpRequests.getPath(context, ApiEndpoints.hotCCategory, requestBuilder, callback);
    }

    /**
     * Exactly one of userId or deviceId is added, chosen by isLoggedIn, so this call also works
     * with no user signed in.
     */
    public static void listCategories(Context context, int categoryId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("catid", categoryId);
        if (MainApplication.isLoggedIn()) {
            requestBuilder.put("userId", MainApplication.getCurrentUser().userid);
        } else {
            requestBuilder.put("deviceId", AppPrefs.getDeviceId());
        }
        HttpRequests.getPath(context, ApiEndpoints.listCategory, requestBuilder, callback);
    }

    /**
     * post takes no endpoint, so the action string alone selects the list. index carries the page
     * as a string, e.g. page 2 becomes "2".
     */
    public static void getHotProducts(Context context, int page, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "hotProductList");
        requestBuilder.put("index", "" + page);
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * Unlike the action-based lists, paging here sends page and pagesize as ints to whoTgWGoodsV2.
     */
    public static void getRecommendProducts(Context context, int page, int pageSize, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("page", page);
        requestBuilder.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.whoTgWGoodsV2, requestBuilder, callback);
    }

    /**
     * Same shape as getHotProducts, differing only in the action value.
     */
    public static void getNewProducts(Context context, int page, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "newProductList");
        requestBuilder.put("index", "" + page);
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * Dereferences the current user without a login check, so a logged-in user is needed.
     * listCategories is the only method here that checks first.
     */
    public static void getProductDetail(Context context, int productId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("id", productId);
        requestBuilder.put("uid", MainApplication.getCurrentUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.oneProduct, requestBuilder, callback);
    }

    /**
     * Both ids are turned into strings before posting. removeFromWishList sends the same keys and
     * differs only in its action value.
     */
    public static void addToWishList(Context context, int customerId, int productId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "wishListAddProduct");
        requestBuilder.put("id_customer", customerId + "");
        requestBuilder.put("id_product", productId + "");
        HttpRequests.post(context, requestBuilder, callback);
    }

    public static void removeFromWishList(Context context, int customerId, int productId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "wishListRmProduct");
        requestBuilder.put("id_customer", customerId + "");
        requestBuilder.put("id_product", productId + "");
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * The category id goes out as a string, but page and pagesize go out as ints. orderBy and
     * orderWay are put exactly as given, so callers can use the sort constants above.
     */
    public static void getProductsByCategory(Context context, int categoryId, int page, int pageSize, String orderBy,
                                             String orderWay, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("id_category", categoryId + "");
        requestBuilder.put("page", page);
        requestBuilder.put("pagesize", pageSize);
        requestBuilder.put("order_by", orderBy);
        requestBuilder.put("order_way", orderWay);
        HttpRequests.getPath(context, ApiEndpoints.listProduct, requestBuilder, callback);
    }

    /**
     * Lists supply posts under mid 5, filtered by area and category. uid comes from the current
     * user, so a logged-in user is required.
     */
    public static void listSupplies(Context context, int page, int pageSize, String order, int areaId, int catId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "5");
        requestBuilder.put("uid", MainApplication.getCurrentUser().userid);
        requestBuilder.put("order", order);
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("catid", catId);
        requestBuilder.put("page", page);
        requestBuilder.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listSupply, requestBuilder, callback);
    }

    /**
     * Takes the user id as an argument instead of reading the current user, so the caller decides
     * whose prices are listed.
     */
    public static void listHomePrices(Context context, int userId, int areaId, int vnum, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("userid", userId);
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("vnum", vnum);
        HttpRequests.getPath(context, ApiEndpoints.homePrices, requestBuilder, callback);
    }

    /**
     * Same request as listSupplies except for mid 6 and the listPurchase endpoint.
     */
    public static void listPurchases(Context context, int page, int pageSize, String order, int areaId, int catId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "6");
        requestBuilder.put("uid", MainApplication.getCurrentUser().userid);
        requestBuilder.put("order", order);
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("catid", catId);
        requestBuilder.put("page", page);
        requestBuilder.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listPurchase, requestBuilder, callback);
    }

    /**
     * Reads listPrices rather than homePrices and adds category filtering and paging.
     */
    public static void getRecentProducts(Context context, int page, int pageSize, int areaId, int catId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("catid", catId);
        // The visit count is fixed at 7 here, while listHomePrices takes it from the caller.
        requestBuilder.put("vnum", 7);
        requestBuilder.put("page", page);
        requestBuilder.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.listPrices, requestBuilder, callback);
    }

    /**
     * Publishes a supply post as a multipart upload under mid 5, with name fields taken from the
     * current user. price is passed through as a string, and brokerage is converted with string
     * concatenation, e.g. 2.5f becomes "2.5".
     */
    public static void publishSellProduct(Context context, int areaId, int catId, String price, int pay,
                                          float brokerage, String telephone, List<String> uris, String brief, String detail, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "5");
        requestBuilder.put("username", MainApplication.getCurrentUser().username);
        requestBuilder.put("truename", MainApplication.getCurrentUser().truename);
        requestBuilder.put("company", MainApplication.getCurrentUser().company);
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("catid", catId);
        requestBuilder.put("price", price);
        // For sell posts unit is always sent as an empty string, while publishBuyProduct takes it
        // from the caller.
        requestBuilder.put("unit", "");
        requestBuilder.put("pay", pay);
        requestBuilder.put("brokerage", "" + brokerage);
        requestBuilder.put("telephone", telephone);
        // image keys are "thumb", "thumb1", "thumb2", ...
        for (int i = 0; i < uris.size(); i++) {
            // An empty list adds no thumb key at all. A null list throws a NullPointerException at
            // uris.size() before any request is sent.
            requestBuilder.put("thumb" + (i == 0 ? "" : i), uris.get(i));
        }
        requestBuilder.put("brief", brief);
        requestBuilder.put("detail", detail);
        HttpRequests.upload(context, ApiEndpoints.addSupply, requestBuilder, null, callback);
    }

    /**
     * Same layout as publishSellProduct but under mid 6. amount and unit come from the caller, and
     * brokerage is fixed at the int -1 instead of a caller value.
     */
    public static void publishBuyProduct(Context context, int areaId, int catId, String amount,
                                         String unit, int pay, String telephone, List<String> uris, String brief, String detail, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "6");
        requestBuilder.put("username", MainApplication.getCurrentUser().username);
        requestBuilder.put("truename", MainApplication.getCurrentUser().truename);
        requestBuilder.put("company", MainApplication.getCurrentUser().company);
        requestBuilder.put("areaid", areaId);
        requestBuilder.put("catid", catId);
        requestBuilder.put("amout", amount);
        requestBuilder.put("unit", unit);
        requestBuilder.put("pay", pay);
        requestBuilder.put("brokerage", -1);
        requestBuilder.put("telephone", telephone);
        for (int i = 0; i < uris.size(); i++) {
            requestBuilder.put("thumb" + (i == 0 ? "" : i), uris.get(i));
        }
        requestBuilder.put("brief", brief);
        requestBuilder.put("detail", detail);
        HttpRequests.upload(context, ApiEndpoints.addPurchase, requestBuilder, null, callback);
    }

    /**
     * title is the same fixed string for every comment. rating is converted to a string as grade,
     * e.g. 4 becomes "4".
     */
    public static void addProductComment(Context context, int productId, String customerName, int customerId, String content, int rating, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "addProductComment");
        requestBuilder.put("id_product", productId + "");
        requestBuilder.put("id_customer", customerId + "");
        requestBuilder.put("customer_name", customerName);
        requestBuilder.put("title", "来自示例商城Android客户端");
        requestBuilder.put("content", content);
        requestBuilder.put("grade", rating + "");
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * Every numeric value, including page and pageNum, is turned into a string, as in the other
     * action-based posts.
     */
    public static void getProductComments(Context context, String operation, int productId, int customerId, int page, int pageNum, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "productCommentList");
        requestBuilder.put("operation", operation);
        requestBuilder.put("id_product", productId + "");
        requestBuilder.put("id_customer", customerId + "");
        requestBuilder.put("page", page + "");
        requestBuilder.put("pageNum", pageNum + "");
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * Paging uses the index key, as in the hot and new product lists, not page.
     */
    public static void getWishList(Context context, int customerId, int page, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("action", "wishList");
        requestBuilder.put("id_customer", customerId + "");
        requestBuilder.put("index", page + "");
        HttpRequests.post(context, requestBuilder, callback);
    }

    /**
     * Only biz is sent, with no mid and no user identity.
     */
    public static void listSortOrders(Context context, String biz, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("biz", biz);
        HttpRequests.getPath(context, ApiEndpoints.listOrderType, requestBuilder, callback);
    }
}
