/*
 * Builds and posts the requests for publishing, editing, listing, querying and removing wood
 * goods, and for subscriptions, requirements and offers. Each public method fills a RequestParams
 * and passes it with an ApiEndpoints path to HttpRequests.postPath, and the callback receives the
 * reply. publishGoods first puts the fields common to every listing. It then picks one private
 * helper by catId or parentid to add category-specific fields, some of which put a key already
 * set, such as specTypeLength. Several calls read the logged-in user from MainApplication and
 * URL-encode free text as UTF-8 before sending.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.MoneyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 货源相关接口
 */

public class WoodGoodsApi {

    public static void publishGoods(Context context, LocalSourceInfo info, int wPurchaseId, Callback callback) {
        RequestParams params = new RequestParams();

        // A wPurchaseId of 0 leaves the wpurchaseId field out entirely; any other value is sent.
        if (wPurchaseId != 0) {
            params.put("wpurchaseId", wPurchaseId);
        }

        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("catId", info.catId);
        // Only price goes through MoneyUtils.formatPrice; stockNum and startSellNum are passed as
        // stored.
        params.put("price", MoneyUtils.formatPrice(info.price));
        params.put("pUnit", info.pUnit);
        String length = MoneyUtils.valueOrDefault(info.specTypeLength, String.valueOf(1000)); //长度默认为1000
        params.put("specTypeLength", length);
        params.put("stockNum", info.stockNum);
        params.put("startSellNum", info.startSellNum);
        params.put("stockAddress", "");
        try {
            // Empty or null text sends "". Other text is URL-encoded as UTF-8, so a space becomes
            // "+" and each non-ASCII byte becomes %XX. Every Java platform must support UTF-8, so
            // the catch that leaves introduce unset is not expected to run.
            String introduce = !TextUtils.isEmpty(info.introduce) ?
                    URLEncoder.encode(info.introduce, "UTF-8") : "";
            params.put("introduce", introduce);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // pids and detailPids arrive here as prebuilt strings, whereas saveGoods joins its lists
        // itself.
        params.put("pids", info.pidStr);
        params.put("detailPids", info.detailPidStr);
        params.put("areaId", info.areaId);

        // catIds 183005 and 183006 take the log fields before parentid is looked at. Every other
        // catId is routed by parentid, and a parentid other than 1820, 1830, 1880 or 1890 sends
        // only the common fields.
        switch (info.catId) {
            case 183005:
            case 183006:
                addLogParams(params, info);
                break;
            default:
                switch (info.parentid) {
                    case 1820:
                        addBarkParams(params, info);
                        break;
                    case 1830:
                        addSawnWoodParams(params, info);
                        break;
                    case 1880:
                        addBoardParams(context, params, info);
                        break;
                    case 1890:
                        addPlankParams(context, params, info);
                        break;
                }
                break;
        }
        HttpRequests.postPath(context, ApiEndpoints.addWGoods, params, callback);
    }

    /**
     * Pages through the current user's goods. getGoodsList sends the same page and pagesize fields
     * to wNewestWGoods without a user.
     */
    public static void getWoodGoodsList(Context context, int pageIndex, int pageSize, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("page", pageIndex);
        params.put("pagesize", pageSize);
        HttpRequests.postPath(context, ApiEndpoints.whoTgWGoods, params, callback);
    }

    public static void getGoodsList(Context context, int pageIndex, int pageSize, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        params.put("pagesize", pageSize);
        HttpRequests.postPath(context, ApiEndpoints.wNewestWGoods, params, callback);
    }

    public static void getGoodsDetail(Context context, int type, int itemId, Callback callback) {

        RequestParams params = new RequestParams();
        params.put("catId", type);
        params.put("wgoodsId", itemId);
        HttpRequests.postPath(context, ApiEndpoints.oneWGoods, params, callback);
    }

    /**
     * Sends the same catId and wgoodsId as getGoodsDetail, plus the current user's id and the area
     * id loaded from AreaCache. It posts to wDetailWGoods instead of oneWGoods.
     */
    public static void getGoodsStatus(Context context, int itemType, int itemId, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", itemType);
        params.put("wgoodsId", itemId);
        params.put("userid", MainApplication.getCurrentUser().userid);
        params.put("areaid", AreaCache.loadAreaInfo(context).areaid);
        HttpRequests.postPath(context, ApiEndpoints.wDetailWGoods, params, callback);
    }

    /**
     * Called from publishGoods for parentid 1880. For catId 188011 it puts specTypeLength again
     * with the info value itself, not the defaulted one, and sends no plate or material. Every
     * other catId sends an empty plate and the material instead.
     */
    private static void addBoardParams(Context context, RequestParams params, LocalSourceInfo info) {
        if (info.catId == 188011) {
            params.put("specTypeLength", info.specTypeLength);
        } else {
            params.put("plate", "");
            params.put("material", info.material);
        }
        params.put("useTimes", info.useTimes);
        params.put("pAreaName", "");
        params.put("specTypeWidth", info.specTypeWidth);
        params.put("specTypeHeight", info.specTypeHeight);
        params.put("degree", info.degree);
        params.put("packageType", info.packageType);
        params.put("processMethod", info.processMethod);
        params.put("unit", info.unit);
    }

    /**
     * Called for parentid 1890. Here pareaId is the fixed number 10, where the bark, log and
     * sawn-wood helpers take it from info.mPlaceInfo.
     */
    private static void addPlankParams(Context context, RequestParams params, LocalSourceInfo info) {
        params.put("pareaId", 10);
        params.put("specTypeWidth", info.specTypeWidth);
        params.put("specTypeHeight", info.specTypeHeight);
        params.put("waterRatio", info.waterRatio);
        params.put("degree", info.degree);
        params.put("material", info.material);
        params.put("packageType", info.packageType);
        params.put("packWidth", info.packWidth);
        params.put("packHeight", info.packHeight);
        params.put("unit", info.unit);
    }

    /**
     * Called for parentid 1820, and it reads info.mPlaceInfo, which must be non-null.
     */
    private static void addBarkParams(RequestParams params, LocalSourceInfo info) {
        params.put("pareaId", info.mPlaceInfo.proAreaId);
        params.put("carId", "");
        // A lone bound fills both: a diameter of "" with a max of "30" sends "30" twice, and a
        // diameter of "20" with a max of "" sends "20" twice. If both are empty, each is sent as
        // it was.
        String specDiameter = TextUtils.isEmpty(info.specTypeDiameter) ?
                info.specTypeDiameterMax : info.specTypeDiameter;
        String specDiameterMax = TextUtils.isEmpty(info.specTypeDiameterMax) ?
                info.specTypeDiameter : info.specTypeDiameterMax;
        params.put("specTypeDiameter", specDiameter);
        params.put("specTypeDiameterMax", specDiameterMax);
        params.put("rotten", info.rotten);
        params.put("pocket", info.pocket);
        params.put("bend", info.bend);
        params.put("knot", info.knot);
        params.put("wormhole", info.wormhole);
        params.put("blueStain", info.blueStain);
        params.put("newAndOld", info.newAndOld);
        params.put("bark", info.bark);
    }

    /**
     * Used for catIds 183005 and 183006. It puts specTypeLength again, so the default passed for
     * length is "304.8" rather than the "1000" used in publishGoods, and "25.4" is passed for
     * width and height. info.mPlaceInfo and info.mWoodInfo must be non-null.
     */
    private static void addLogParams(RequestParams params, LocalSourceInfo info) {
        String log_length = MoneyUtils.valueOrDefault(info.specTypeLength, String.valueOf(304.8));
        String log_width = MoneyUtils.valueOrDefault(info.specTypeWidth, String.valueOf(25.4));
        String log_height = MoneyUtils.valueOrDefault(info.specTypeHeight, String.valueOf(25.4));
        params.put("specTypeLength", log_length);
        params.put("specTypeWidth", log_width);
        params.put("specTypeHeight", log_height);
        params.put("degree", info.degree);
        params.put("brand", info.brand);
        params.put("pareaId", info.mPlaceInfo.proAreaId);
        params.put("mcatId", info.mWoodInfo.mcatId);
    }

    /**
     * Called for parentid 1830, and it reads info.mPlaceInfo and info.mWoodInfo, which must be
     * non-null.
     */
    private static void addSawnWoodParams(RequestParams params, LocalSourceInfo info) {
        params.put("pareaId", info.mPlaceInfo.proAreaId);
        params.put("carId", "");
        params.put("mcatId", info.mWoodInfo.mcatId);
        // Only catId 183003 sends a width range. If both bounds are empty it sends 0 and 0, and if
        // one is empty it copies the other, as addBarkParams does. Other catIds send just the
        // width as stored.
        if (info.catId == 183003) {
            if (TextUtils.isEmpty(info.specTypeWidth) && TextUtils.isEmpty(info.specTypeWidthMax)) {
                params.put("specTypeWidth", 0);
                params.put("specTypeWidthMax", 0);
            } else {
                String specTypeWidth = TextUtils.isEmpty(info.specTypeWidth) ?
                        info.specTypeWidthMax : info.specTypeWidth;
                String specTypeWidthMax = TextUtils.isEmpty(info.specTypeWidthMax) ?
                        info.specTypeWidth : info.specTypeWidthMax;
                params.put("specTypeWidth", specTypeWidth);
                params.put("specTypeWidthMax", specTypeWidthMax);
            }
        } else {
            params.put("specTypeWidth", info.specTypeWidth);
        }
        params.put("specTypeHeight", info.specTypeHeight);
        params.put("peelingPercent", info.peelingPercent);
        params.put("rotten", info.rotten);
        params.put("pocket", info.pocket);
        params.put("knot", info.knot);
        params.put("processMethod", info.processMethod);
        params.put("dimenWidth", info.dimenWidth);
        params.put("dimenHeight", info.dimenHeight);
        params.put("packageType", info.packageType);
        params.put("packWidth", info.packWidth);
        params.put("packHeight", info.packHeight);

        // specType is added only for catId 183001, after every other sawn-wood field.
        if (info.catId == 183001) {
            params.put("specType", info.specType);
        }
    }

    /**
     * Fetches the attribute list of one category from listWConditions, keyed only by catId.
     */
    public static void getCategoryAttributes(Context context, int id, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", id);
        HttpRequests.postPath(context, ApiEndpoints.listWConditions, params, callback);
    }

    public static void updateSubscription(Context context, String idStrList, Callback callback) {
        RequestParams params = new RequestParams();

        params.put("catIds", idStrList);
        // Sends userId when logged in and the stored device id otherwise, never both.
        if (MainApplication.isLoggedIn()) {
            params.put("userId", MainApplication.getCurrentUser().userid);
        } else {
            params.put("deviceId", AppPrefs.getDeviceId());
        }
        HttpRequests.postPath(context, ApiEndpoints.updateWSubscribe, params, callback);
    }

    /**
     * Edits a listing through updateWGoodsV2. Unlike publishGoods, it takes separate arguments,
     * sends no category-specific fields and builds the pids strings itself.
     */
    public static void saveGoods(Context context, int catId, String areaId, int itemId, String stockNum, String startSellNum, String price, String introduce, List<String> pids, List<String> detailPids, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("wgoodsId", itemId);
        params.put("price", MoneyUtils.formatPrice(price));

        params.put("stockNum", stockNum);
        params.put("startSellNum", startSellNum);
        params.put("areaId", areaId);
        try {
            String intro = TextUtils.isEmpty(introduce) ? "" : URLEncoder.encode(introduce, "UTF-8");
            params.put("introduce", intro);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Joins each list with commas and no trailing comma: ["3","7"] gives "3,7", a single item
        // gives just that item, and an empty list gives "". A null list throws
        // NullPointerException.
        StringBuilder ids = new StringBuilder();
        StringBuilder detailIds = new StringBuilder();
        for (int i = 0; i < pids.size(); i++) {
            ids.append(pids.get(i));
            if (i < pids.size() - 1) {
                ids.append(",");
            }
        }

        for (int i = 0; i < detailPids.size(); i++) {
            detailIds.append(detailPids.get(i));
            if (i < detailPids.size() - 1) {
                detailIds.append(",");
            }
        }

        params.put("pids", ids.toString());
        params.put("detailPids", detailIds.toString());

        HttpRequests.postPath(context, ApiEndpoints.updateWGoodsV2, params, callback);
    }

    /**
     * Posts to the same updateWGoodsV2 path as saveGoods, but with a fixed status of 4 and only
     * catId, wgoodsId, areaId and introduce.
     */
    public static void offShelfGoods(Context context, int catId, int itemId, String areaId, String introduce, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("wgoodsId", itemId);
        params.put("status", 4);
        params.put("areaId", areaId);
        try {
            String intro = TextUtils.isEmpty(introduce) ? "" : URLEncoder.encode(introduce, "UTF-8");
            params.put("introduce", intro);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpRequests.postPath(context, ApiEndpoints.updateWGoodsV2, params, callback);
    }

    public static void deleteGoods(Context context, int catId, int itemId, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("wgoodsId", itemId);
        HttpRequests.postPath(context, ApiEndpoints.deleteWGoods, params, callback);
    }

    public static void listOnSale(Context context, Callback callback) {
        // Sends an empty parameter set, so only the path selects the request.
        RequestParams params = new RequestParams();
        HttpRequests.postPath(context, ApiEndpoints.listWOnSale, params, callback);
    }

    /**
     * The count goes out as machiningQuantity and the unit as pUnit. Every value is sent as given,
     * with no formatPrice applied to price.
     */
    public static void addRequirement(Context context, int itemId, int catId, int mcatId, String num, String caculateUnit, String price, String length, String width, String height, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("itemid", itemId);
        params.put("catId", catId);
        params.put("mcatId", mcatId);
        params.put("machiningQuantity", num);
        params.put("pUnit", caculateUnit);
        params.put("price", price);
        params.put("specTypeLength", length);
        params.put("specTypeWidth", width);
        params.put("specTypeHeight", height);
        HttpRequests.postPath(context, ApiEndpoints.addWRequirement, params, callback);
    }

    /**
     * requestId is sent as wpurchaseId and offerUserid as oid.
     */
    public static void submitOffer(Context context, int requestId, int itemId, int catId, int offerUserid, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("wpurchaseId", requestId);
        params.put("wgoodsId", itemId);
        params.put("catId", catId);
        params.put("oid", offerUserid);
        HttpRequests.postPath(context, ApiEndpoints.wSupplyWSupply, params, callback);
    }

    /**
     * Works like offShelfGoods, but status and area are supplied by the caller and the path is
     * updateWGoodsV3.
     */
    public static void saveGoodsDetail(Context context, int itemId, int catId, int status, int defaultAreaid, String introduce, Callback callback) {
        RequestParams params = new RequestParams();
        params.put("wgoodsId", itemId);
        params.put("catId", catId);
        params.put("status", status);
        params.put("areaId", defaultAreaid);
        try {
            String intro = TextUtils.isEmpty(introduce) ? "" : URLEncoder.encode(introduce, "UTF-8");
            params.put("introduce", intro);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpRequests.postPath(context, ApiEndpoints.updateWGoodsV3, params, callback);
    }
}
