/*
 * Builds trade requests for the cart, orders, offers, shipping, coupons and seller stats, each as
 * a fresh RequestParams handed to HttpRequests with the caller's Callback. Cart, deal-type,
 * shipping-type and pre-order calls identify the user through AppPrefs.getUser().userid. Calls
 * that carry a mid take a username from the caller instead. Most calls use getPath, while
 * submitForm, offers, stock-up images and shipping use upload. Optional values are marked with -1
 * for ints and null or empty for strings, and they are then left out of the request rather than
 * sent.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.CouponInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.MoneyUtils;

public class TradeApi {
    /**
     * Nothing in this class reads these type strings or pageSize, so they reach a request only
     * when a caller passes them on. None is final.
     */
    public static String allType = "all";
    public static String lastType = "last";
    public static String settleType = "settle";
    public static int pageSize = 10;

    /**
     * The user id is read from AppPrefs, so these calls depend on a stored user being present.
     */
    public static void listDealTypes(Context context, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.dealTypeWOrder, requestBuilder, callback);
    }

    public static void getCart(Context context, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.oneCart, requestBuilder, callback);
    }

    /**
     * The cart row id is sent as a string under id_cart_wgoods, the same key updateCartQuantity
     * uses.
     */
    public static void deleteCartItem(Context context, int id, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("id_cart_wgoods", String.valueOf(id));
        HttpRequests.getPath(context, ApiEndpoints.deleteCartWGoods, requestBuilder, callback);
    }

    /**
     * orderType is fixed at FAST, so the caller cannot choose it.
     */
    public static void getFastOrders(Context context, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("orderType", "FAST");
        HttpRequests.getPath(context, ApiEndpoints.lstNumWOrderV2, requestBuilder, callback);
    }

    public static void listShippingTypes(Context context, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.shippingTypeWOrder, requestBuilder, callback);
    }

    /**
     * The caller's params are uploaded to fastAddWOrder as they are, and no user id or mid is
     * added here.
     */
    public static void submitForm(Context context, RequestParams params, Callback callback) {
        HttpRequests.upload(context, ApiEndpoints.fastAddWOrder, params, null, callback);
    }

    /**
     * buyid and sellid use -1 to mean absent. With buyid 12 and sellid -1, only buyid=12 is sent.
     * addrid has no such check and is always put.
     */
    public static void createOrder(Context context, String username, int buyid, int sellid, String sellPerson,
                                   String sellPhone, int addrid, String buyerDetail, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "16");
        requestBuilder.put("username", username);
        if (buyid != -1) {
            requestBuilder.put("buyid", buyid);
        }
        if (sellid != -1) {
            requestBuilder.put("sellid", sellid);
        }
        requestBuilder.put("seller_name", sellPerson);
        requestBuilder.put("seller_phone", sellPhone);
        requestBuilder.put("addrid", addrid);
        requestBuilder.put("buyer_detail", buyerDetail);
        HttpRequests.getPath(context, ApiEndpoints.addOrderMerchant, requestBuilder, callback);
    }

    /**
     * Every order-workflow call from here on sends mid 2 with username and order id, while
     * createOrder uses mid 16.
     */
    public static void getOrderDetail(Context context, String username, int orderid, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", orderid);
        HttpRequests.getPath(context, ApiEndpoints.oneOrder, requestBuilder, callback);
    }

    /**
     * catId and wgoodsId are converted to strings here but sent as ints in getCategoryWgoods.
     * quantity passes through as the caller's string.
     */
    public static void addToCart(Context context, int catId, int wgoodsId, String quantity, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("catId", String.valueOf(catId));
        requestBuilder.put("wgoodsId", String.valueOf(wgoodsId));
        requestBuilder.put("quantity", quantity);
        HttpRequests.getPath(context, ApiEndpoints.addCartWGoods, requestBuilder, callback);
    }

    public static void updateCartQuantity(Context context, int cartId, String quantity, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("id_cart_wgoods", String.valueOf(cartId));
        requestBuilder.put("quantity", quantity);
        HttpRequests.getPath(context, ApiEndpoints.updateCartWGoods, requestBuilder, callback);
    }

    /**
     * Uploads a seller's offer. imgPaths goes out as a single string value, and all four price
     * fields are plain ints.
     */
    public static void submitOffer(Context context, String username, int id, String imgPaths,
                                   int paymentSettle, int priceOffer, int priceSettle, int expressPrice, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        requestBuilder.put("seller_price_img", imgPaths);
        requestBuilder.put("payment_settle", paymentSettle);
        requestBuilder.put("price_offer", priceOffer);
        requestBuilder.put("price_settle", priceSettle);
        requestBuilder.put("express_price", expressPrice);
        // Fixed at 1, so the caller cannot change it.
        requestBuilder.put("express_pay_after", 1);
        HttpRequests.upload(context, ApiEndpoints.oOfferOrder, requestBuilder, null, callback);
    }

    public static void getCategoryWgoods(Context context, int catId, int wgoodsId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("catId", catId);
        requestBuilder.put("wgoodsId", wgoodsId);
        HttpRequests.getPath(context, ApiEndpoints.inCartWGoods, requestBuilder, callback);
    }

    /**
     * Three fields are optional: expressBuyer is omitted at -1, and the name and mobile are
     * omitted at null. An empty string is still sent, because only null is checked.
     */
    public static void submitDelivery(Context context, String username, int id, String option, String payword,
                                      int expressBuyer, String expressName, String expressMobile, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        requestBuilder.put("opt", option);
        requestBuilder.put("payword", payword);
        if (expressBuyer != -1) {
            requestBuilder.put("express_buyer", expressBuyer);
        }
        if (expressName != null) {
            requestBuilder.put("express_buyer_name", expressName);
        }
        if (expressMobile != null) {
            requestBuilder.put("express_buyer_mobile", expressMobile);
        }
        HttpRequests.getPath(context, ApiEndpoints.oPaymentOrder, requestBuilder, callback);
    }

    public static void uploadStockupImage(Context context, String username, int id, String imgPath, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        requestBuilder.put("stockup_img", imgPath);
        // stockup_status is fixed at 1 on every stock-up upload.
        requestBuilder.put("stockup_status", 1);
        HttpRequests.upload(context, ApiEndpoints.oStockupOrder, requestBuilder, null, callback);
    }

    /**
     * send_img is always put, while expressName and expressMobile are left out when they are null.
     */
    public static void shipOrder(Context context, String username, int id, String sendImg, String expressName,
                                 String expressMobile, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        requestBuilder.put("send_img", sendImg);
        if (expressName != null) {
            requestBuilder.put("express_name", expressName);
        }
        if (expressMobile != null) {
            requestBuilder.put("express_mobile", expressMobile);
        }
        HttpRequests.upload(context, ApiEndpoints.oSendOrder, requestBuilder, null, callback);
    }

    /**
     * star is forwarded as an int with no range check here.
     */
    public static void submitRating(Context context, String username, int id, int star, String buyerComment, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        requestBuilder.put("star", star);
        requestBuilder.put("buyer_comment", buyerComment);
        HttpRequests.getPath(context, ApiEndpoints.oCommentOrder, requestBuilder, callback);
    }

    /**
     * Sends only mid, username and id to oCancelOrder.
     */
    public static void closeOrder(Context context, String username, int id, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("mid", "2");
        requestBuilder.put("username", username);
        requestBuilder.put("id", id);
        HttpRequests.getPath(context, ApiEndpoints.oCancelOrder, requestBuilder, callback);
    }

    /**
     * Creates a purchase order at addWOrder. With payType 1 and depositAmount "50", the request
     * carries depositAmount=0 and wPayType=1. Any other payType sends "50". A purchaseId of -1, a
     * null couponInfo, and an empty cartWGoodsId or shippingType each leave their key out.
     */
    public static void createPurchase(Context context, int wgoodsId, int catId, int buyerId, int sellerId,
                                      String addrId, String requireQuantity, int purchaseId, String depositAmount,
                                      String amount, int payType, String cartWGoodsId, String shippingType,
                                      CouponInfo couponInfo, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("wgoodsId", wgoodsId);
        requestBuilder.put("catId", catId);
        requestBuilder.put("buyerId", buyerId);
        requestBuilder.put("sellerId", sellerId);
        requestBuilder.put("addrId", addrId);
        requestBuilder.put("requireQuantity", requireQuantity);
        // pay type 1 sends no deposit
        requestBuilder.put("depositAmount", payType == 1 ? "0" : depositAmount);
        requestBuilder.put("wPayType", payType);
        // Only amount passes through MoneyUtils.format; depositAmount is sent as given.
        requestBuilder.put("amount", MoneyUtils.format(amount));
        if (purchaseId != -1) {
            requestBuilder.put("wpurchaseId", purchaseId);
        }
        if (couponInfo != null) {
            // Only the coupon amount is sent, not the coupon itself.
            requestBuilder.put("discountAmount", couponInfo.amount);
        }
        // TextUtils.isEmpty is true for both null and "", so either value omits the key.
        if (!TextUtils.isEmpty(cartWGoodsId)) {
            requestBuilder.put("cartWGoodsId", cartWGoodsId);
        }
        if (!TextUtils.isEmpty(shippingType)) {
            requestBuilder.put("shippingType", shippingType);
        }
        HttpRequests.getPath(context, ApiEndpoints.addWOrder, requestBuilder, callback);
    }

    /**
     * No user id is sent, so the list is keyed only by category and goods.
     */
    public static void listDepositOrders(Context context, int catId, int wgoodsId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("catId", catId);
        requestBuilder.put("wgoodsId", wgoodsId);
        HttpRequests.getPath(context, ApiEndpoints.depositeListWOrder, requestBuilder, callback);
    }

    /**
     * status is fixed at 0, and no user id is added here.
     */
    public static void listCoupons(Context context, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("status", 0);
        HttpRequests.getPath(context, ApiEndpoints.listCoupon, requestBuilder, callback);
    }

    /**
     * Sends to updateCoupon with itemid kept as a string and oid as an int.
     */
    public static void confirmItem(Context context, String itemId, int orderId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("itemid", itemId);
        requestBuilder.put("oid", orderId);
        HttpRequests.getPath(context, ApiEndpoints.updateCoupon, requestBuilder, callback);
    }

    /**
     * cartIds is sent as the caller gives it, as one string under cartWGoodsIdLst.
     */
    public static void preOrderCartGoods(Context context, String cartIds, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("userId", AppPrefs.getUser().userid);
        requestBuilder.put("cartWGoodsIdLst", cartIds);
        HttpRequests.getPath(context, ApiEndpoints.preOrdersCartWGoods, requestBuilder, callback);
    }

    /**
     * Seller stats are read from listAdsense with sellerId as the only parameter.
     */
    public static void getSellerStats(Context context, int sellerId, Callback callback) {
        RequestParams requestBuilder = new RequestParams();
        requestBuilder.put("sellerId", sellerId);
        HttpRequests.getPath(context, ApiEndpoints.listAdsense, requestBuilder, callback);
    }
}
