/*
 * Builds purchase requests: create, update, status change, listing, lookup by id or category,
 * cancellation, and the related station, spec and count queries. Create and update share
 * fillPurchaseParams. It maps a PurchaseDetailInfo into RequestParams, converting the date, prices
 * and sizes, and picks extra spec fields by category. The filled map then goes through
 * SignUtil.toRequestParams. Every other method puts a few ids or paging values and calls
 * HttpRequests.getPath with the caller's callback, so no state is shared between calls.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PurchaseApi {

    /**
     * Only the create and update calls pass their parameter map through SignUtil.toRequestParams
     * before sending. The other calls send RequestParams directly.
     */
    public static void postPurchase(Context context, PurchaseDetailInfo info, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        fillPurchaseParams(params, info);

        // The request sends what toRequestParams returns, not params itself, so every field must
        // be in params before getParams() is read here.
        HttpRequests.getPath(context, ApiEndpoints.addWPurchase, SignUtil.toRequestParams(params.getParams()), callback);
    }

    public static void getPurchaseList(Context context, int page, int pageSize, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pagesize", pageSize);

        HttpRequests.getPath(context, ApiEndpoints.wpNewestWPurchase, params, callback);
    }

    public static void getPurchaseTypes(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();

        HttpRequests.getPath(context, ApiEndpoints.listWPurchase, params, callback);
    }

    /**
     * This uses the same endpoint as updatePurchase, but sends only the id and status, without
     * SignUtil.
     */
    public static void updatePurchaseStatus(Context context, int status, int wpurchaseId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("wpurchaseId", wpurchaseId);
        params.put("status", status);

        HttpRequests.getPath(context, ApiEndpoints.updateWPurchase, params, callback);
    }

    public static void listServiceStations(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();

        HttpRequests.getPath(context, ApiEndpoints.listServiceStation, params, callback);
    }

    public static void getPurchaseDetailByCat(Context context, int catId, int wpurchaseId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("wpurchaseId", wpurchaseId);

        HttpRequests.getPath(context, ApiEndpoints.wpDetailWPurchase, params, callback);
    }

    /**
     * catId, quantity, unit, delivery area, spec length and content are always put. Delivery day
     * and the two prices are put only when non-empty. Further spec fields depend on catId and, for
     * other categories, on pcatId. Content, and specLength for two categories, are put a second
     * time with a converted value.
     */
    private static void fillPurchaseParams(RequestParams params, PurchaseDetailInfo info) {
        params.put("catId", info.catId);
        params.put("pQuantity", info.purchaseQuantity);
        params.put("pUnit", info.pUnit);
        params.put("dAreaId", info.deliveryAreaId);

        if (!TextUtils.isEmpty(info.deliveryDay)) {
            // The delivery day text is parsed with a pattern of four-digit year, two-digit month
            // and two-digit day, each followed by a Chinese character, so the text must be written
            // in that shape.
            params.put("dDay", DateUtils.parseDate(info.deliveryDay, "yyyy年MM月dd日"));
        }
        if (!TextUtils.isEmpty(info.floorPrice)) {
            // An empty floorPrice or peakPrice leaves its key out entirely rather than sending
            // zero. A present one goes through MoneyUtils.toCents.
            params.put("floorPrice", MoneyUtils.toCents(info.floorPrice));
        }
        if (!TextUtils.isEmpty(info.peakPrice)) {
            params.put("peakPrice", MoneyUtils.toCents(info.peakPrice));
        }
        // The default spec length is specTypeLength passed with 1000 to MoneyUtils.multiply, for
        // example 2 × 1000. Categories 183005 and 183006 put specLength again below with a factor
        // of 304.8.
        params.put("specLength", MoneyUtils.multiply(info.specTypeLength, String.valueOf(1000)));
        params.put("content", info.content);
        try {
            // Content is put again as its UTF-8 URL encoding, and null or empty content becomes an
            // empty string. The raw value from the line above stays only if encoding throws.
            params.put("content", TextUtils.isEmpty(info.content) ? "" : URLEncoder.encode(info.content, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        switch (info.catId) {
            case 183003:
                // Width and peak width fill in for each other. If both are empty, each key gets 0.
                // With width "5" and no peak width, both keys get "5".
                if (TextUtils.isEmpty(info.specTypeWidth) && TextUtils.isEmpty(info.specTypeWidthPeak)) {
                    params.put("specWidth", 0);
                    params.put("specWidthPeak", 0);
                } else {
                    params.put("specWidth", TextUtils.isEmpty(info.specTypeWidth) ? info.specTypeWidthPeak : info.specTypeWidth);
                    params.put("specWidthPeak", TextUtils.isEmpty(info.specTypeWidthPeak) ? info.specTypeWidth : info.specTypeWidthPeak);
                }
                params.put("specHeight", info.specTypeHeight);
                params.put("mcatId", info.mcatId);
                params.put("useTimes", info.useTimes);
                break;

            case 183005:
            case 183006:
                params.put("mcatId", info.mcatId);
                // Length is scaled by 304.8 and width and height by 25.4 instead of being sent as
                // entered. For example, a width of 2 becomes 2 × 25.4 = 50.8.
                params.put("specLength", MoneyUtils.multiply(info.specTypeLength, String.valueOf(304.8)));
                params.put("specWidth", MoneyUtils.multiply(info.specTypeWidth, String.valueOf(25.4)));
                params.put("specHeight", MoneyUtils.multiply(info.specTypeHeight, String.valueOf(25.4)));
                break;

            default:
                // For any other catId, the extra fields follow pcatId. A pcatId other than 1820,
                // 1830, 1880 or 1890 adds nothing beyond the common fields.
                switch (info.pcatId) {
                    case 1820:
                        params.put("floorDiameter",info.floorDiameter);
                        params.put("peakDiameter",info.peakDiameter);
                        break;
                    case 1830:
                        params.put("mcatId", info.mcatId);
                        // falls through: 1830 also sends the spec fields below
                    case 1880:
                    case 1890:
                        params.put("specWidth",info.specTypeWidth);
                        params.put("specHeight",info.specTypeHeight);
                        params.put("useTimes",info.useTimes);
                        break;
                }
                break;
        }
    }


    public static void getPurchaseHome(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.wpMyListWPurchase, params, callback);
    }

    public static void getPurchaseCount(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.untreatedNumWpSupply, params, callback);
    }

    public static void getPurchaseById(Context context, int purchaseId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("wpurchaseId", purchaseId);
        HttpRequests.getPath(context, ApiEndpoints.oneWPurchase, params, callback);
    }

    public static void updatePurchase(Context context, PurchaseDetailInfo info, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // wpurchaseId is put ahead of fillPurchaseParams, so update differs from create only by
        // this key and by the endpoint it targets.
        params.put("wpurchaseId", info.wpurchaseId);
        fillPurchaseParams(params, info);
        HttpRequests.getPath(context, ApiEndpoints.updateWPurchase, SignUtil.toRequestParams(params.getParams()), callback);
    }

    public static void sendStationContact(Context context, int userId, int purchaseId, int stationId, String mobile,
                                          HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("wpurchaseId", purchaseId);
        params.put("sStationId", stationId);
        params.put("mobile", mobile);

        // The station contact request carries the user, purchase and station ids plus the mobile
        // number, all sent as given.
        HttpRequests.getPath(context, ApiEndpoints.addWPaOrder, params, callback);
    }

    public static void countAgencyOrders(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.wpaUserNumWpaOrder, params, callback);
    }

    public static void getPurchaseSpecs(Context context, int catId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        HttpRequests.getPath(context, ApiEndpoints.listWpConditions, params, callback);
    }

    public static void cancelPurchase(Context context, int userId, int purchaseId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Cancelling sends both the user id and the purchase id to deleteWPurchase.
        params.put("wpurchaseId", purchaseId);

        HttpRequests.getPath(context, ApiEndpoints.deleteWPurchase, params, callback);
    }
}
