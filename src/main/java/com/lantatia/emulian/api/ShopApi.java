/*
 * Sends merchant shop requests: reading a user's shop or shop details, saving shop and
 * contact-card info, reporting shares, listing background pictures, uploading album pictures, and
 * reading or updating recommended goods. Every call goes through HttpRequests.getPath except the
 * album upload, which uses HttpRequests.upload with file parts. saveShopBasics and saveContactCard
 * both write to updateMerchant and differ only in the "type" value and in whether shopPictures is
 * sent. getFirstPageCards and getUserCardPage take the user id from AppPrefs.getUser(), so a
 * stored user must exist.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.lantatia.emulian.bean.HomePageCardInfo;
import com.lantatia.emulian.bean.HomePageInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ShopApi {

    public static void getUserShop(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The user id is sent under the key uId.
        params.put("uId", userid);
        HttpRequests.getPath(context, ApiEndpoints.gainMerchant, params, callback);
    }

    public static void getMerchantDetail(Context context, String shopSequence, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("shopSequence", shopSequence);
        // Asks for the CONTACT_CARD view of the shop, the same type that saveContactCard writes.
        params.put("type", "CONTACT_CARD");
        HttpRequests.getPath(context, ApiEndpoints.detailMerchant, params, callback);
    }

    public static void getShopInfo(Context context, String shopSequence, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("shopSequence", shopSequence);
        HttpRequests.getPath(context, ApiEndpoints.oneMerchant, params, callback);
    }

    public static void saveShopBasics(Context context, HomePageInfo info, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", "BASICS");
        // The free-text fields are URL-encoded as UTF-8 before they reach RequestParams, so a
        // space becomes "+" and "&" becomes "%26". Java always supports UTF-8, so the catch block
        // does not run for this charset.
        try {
            params.put("shopName", URLEncoder.encode(info.shopName, "utf-8"));
            params.put("shopBgColor", URLEncoder.encode(info.shopBgColor, "utf-8"));
            params.put("shopAddress", URLEncoder.encode(info.shopAddress, "utf-8"));
            params.put("shopIntroduce", URLEncoder.encode(info.shopIntroduce, "utf-8"));
            params.put("shopContacts", URLEncoder.encode(info.shopContacts, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The phone, background picture, picture ids and sequence are sent without encoding.
        params.put("shopTel", info.shopTel);
        params.put("shopBgPicture", info.shopBgPicture);
        // Only the BASICS save sends the picture id list, taken from info.pids.
        params.put("shopPictures", info.pids);
        params.put("shopSequence", info.shopSequence);
        HttpRequests.getPath(context, ApiEndpoints.updateMerchant, params, callback);
    }

    public static void reportShopShare(Context context, String userId, String channel, String shopSequence, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("type", "SHARE");
        // The device value is always "NA".
        params.put("device", "NA");
        // Maps share channel names to short codes: "WEIXIN" to WX, "WEIXIN_CIRCLE" to WXPYQ and
        // "QQ" to QQ. Any other name is reported as APP. A null channel throws
        // NullPointerException, because a switch on a String dereferences it.
        switch (channel) {
            case "WEIXIN":
                params.put("channel", "WX");
                break;
            case "WEIXIN_CIRCLE":
                params.put("channel", "WXPYQ");
                break;
            case "QQ":
                params.put("channel", "QQ");
                break;
            default:
                params.put("channel", "APP");
                break;
        }
        params.put("shopSequence", shopSequence);
        HttpRequests.getPath(context, ApiEndpoints.statisticsMerchant, params, callback);
    }

    public static void listBackgroundPics(Context context, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        HttpRequests.getPath(context, ApiEndpoints.bgPicsMerchant, params, callback);
    }

    public static void uploadAlbumPictures(Context context, int userid, String username, List<PicInfo> picInfoList, HttpRequests.Callback callback) {
        // The array has one slot per picture, at the same index as in picInfoList. Only pictures
        // flagged needUpLoad7ny get a file, and the other slots are left unset.
        Pair<String, File>[] pics = new Pair[picInfoList.size()];

        for (int i = 0; i < picInfoList.size(); i++) {
            PicInfo picInfo = picInfoList.get(i);
            if (picInfo.needUpLoad7ny) {
                // The picture URL is parsed as a Uri, resolved to a local path, and compressed
                // with the limit 1080. The path returned for the compressed copy is what gets
                // uploaded, under the part name "upalbum".
                Uri uri = Uri.parse(picInfo.url);
                String path = ImageCompressor.getPath(context, uri);
                path = ImageCompressor.compress(path, 1080);
                File compressFile = new File(path);
                pics[i] = new Pair<>("upalbum", compressFile);
            }
        }

        RequestParams params = new RequestParams();
        // Fixed mid, from and isremote values go with every album upload, together with the
        // caller's uid and username.
        params.put("mid", "27");
        params.put("from", "album");
        params.put("isremote", 0);
        params.put("uid", userid);
        params.put("username", username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, pics, callback);
    }

    public static void getFirstPageCards(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("uid", AppPrefs.getUser().userid);
        // Always asks for the first page with a page size of 4.
        params.put("page", 1);
        params.put("pagesize", 4);
        HttpRequests.getPath(context, ApiEndpoints.uRecommendWGoods, params, callback);
    }

    public static void setGoodsRecommend(Context context, int wgoodsId, int catId, int recommend, int areaId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("wgoodsId", wgoodsId);
        params.put("catId", catId);
        // The recommend argument is sent under the key user_recommend.
        params.put("user_recommend", recommend);
        params.put("areaId", areaId);
        HttpRequests.getPath(context, ApiEndpoints.updateWGoods, params, callback);
    }

    public static void batchQueryGoods(Context context, String wgoodsIds, String catIds, String type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The id lists arrive as strings the caller has already built and are passed through
        // unchanged.
        params.put("wgoodsIds", wgoodsIds);
        params.put("catIds", catIds);
        params.put("type", type);
        HttpRequests.getPath(context, ApiEndpoints.uRecommendWGoodsV2, params, callback);
    }

    public static void getUserCardPage(Context context, int page, int pageSize, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("uid", AppPrefs.getUser().userid);
        params.put("page", page);
        params.put("pagesize", pageSize);
        HttpRequests.getPath(context, ApiEndpoints.myListWGoodsV2, params, callback);
    }

    /**
     * Encodes the same five text fields as saveShopBasics but uses the type CONTACT_CARD and does
     * not send shopPictures.
     */
    public static void saveContactCard(Context context, HomePageCardInfo info, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("type", "CONTACT_CARD");
        try {
            params.put("shopName", URLEncoder.encode(info.shopName, "utf-8"));
            params.put("shopBgColor", URLEncoder.encode(info.shopBgColor, "utf-8"));
            params.put("shopAddress", URLEncoder.encode(info.shopAddress, "utf-8"));
            params.put("shopIntroduce", URLEncoder.encode(info.shopIntroduce, "utf-8"));
            params.put("shopContacts", URLEncoder.encode(info.shopContacts, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("shopTel", info.shopTel);
        params.put("shopBgPicture", info.shopBgPicture);
        params.put("shopSequence", info.shopSequence);
        HttpRequests.getPath(context, ApiEndpoints.updateMerchant, params, callback);
    }
}
