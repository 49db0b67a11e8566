/*
 * Turns business-centre actions into RequestParams and hands them to HttpRequests with an endpoint
 * from ApiEndpoints. These actions are searching, detail views, favourites, likes, messages,
 * publishing, merchant registration and image upload, and results come back only through the
 * callback. Every method except uploadMarkImages sends the version "v" = "3.7". Several methods
 * read shared app state rather than parameters: AppPrefs.getDeviceId() for the device, and
 * AppPrefs.getUser() with MainApplication.isLoggedIn() for the current user. Most calls use
 * getPath; six use postPath, searchMerchantByTitle uses getWithListener and uploadMarkImages uses
 * upload.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.lantatia.emulian.bean.BORecommendSearchInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.utils.GsonHolder;

import java.io.File;
import java.util.List;

/**
 * 商业中心API类
 */
public class BusinessApi {

    /**
     * 获取搜索框配置文字
     *
     * @param context
     * @param callback
     */
    public static void getSearchBarConfig(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        // Only fixed values are sent, version "3.7" and location "MAIN_SEARCH_BAR"; no user or
        // device data goes with this request.
        params.put("location", "MAIN_SEARCH_BAR");
        HttpRequests.getPath(context, ApiEndpoints.listInfoRecommendWords, params, callback);
    }

    /**
     * 获取商业中心配置信息
     *
     * @param context
     * @param callback
     */
    public static void getConfig(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        // Only the version is sent, so this request carries nothing about the current user or
        // device.
        HttpRequests.getPath(context, ApiEndpoints.listInfoRecommendLocation, params, callback);
    }

    /**
     * 搜索商业资讯列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param infoType             资讯类型
     * @param infoTitle
     * @param infoSearchLocation
     * @param userId
     * @param callback
     */
    public static void searchInfo(Context context, int page, int pageSize, String infoType,
            String infoTitle, String infoSearchLocation, int userId,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("infoType", infoType);
        params.put("infoTitle", infoTitle);
        params.put("infoSearchLocation", infoSearchLocation);
        // A userId of zero or less is sent as an empty string rather than a number. For example,
        // 42 becomes "42", while 0 and -1 both become "". This lets callers without a logged-in
        // user pass 0.
        params.put("userId", userId > 0 ? "" + userId : "");
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listInfoIndex, params, callback);
    }

    /**
     * 敏感词检查
     *
     * @param context
     * @param content
     * @param callback
     */
    public static void checkSensitiveWords(Context context, String content, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The text is sent through getPath like the read calls here, not through postPath as the
        // publishing calls are.
        params.put("content", content);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listTrieFilter, params, callback);
    }

    /**
     * 获取当前用户发布信息的统计分析数据
     *
     * @param context
     * @param userId
     * @param callback
     */
    public static void getUserInfo(Context context, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Unlike searchInfo, userId is sent as the raw int with no check, so 0 goes out as 0
        // rather than as an empty string.
        params.put("userId", userId);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneInfoCountPublish, params, callback);
    }

    /**
     * 获取商业详细资讯
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param callback
     */
    public static void getFormDetail(Context context, String formId, String formCollection,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Here, as in the detail, favourite, like and message calls, one item is addressed by the
        // formId and formCollection pair together. Both values must come from the same record.
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneMapMerchantDetail, params, callback);
    }

    /**
     * 获取商业资讯报价记录
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void getInfoDetail(Context context, String formId, String formCollection,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        // The stored device id goes alongside the raw userId, so the detail, phone-call, read-log,
        // message and like requests carry both, even when userId is 0.
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("userId", userId);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneInfoDetail, params, callback);
    }

    /**
     * 报价
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void logInfoPhoneCall(Context context, String formId, String formCollection,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("userId", userId);
        params.put("v", "3.7");
        // The keys are identical to those of getInfoDetail and logInfoRead, and only the endpoint
        // differs. A change to the shared keys should be made in all three.
        HttpRequests.getPath(context, ApiEndpoints.addInfoPhone, params, callback);
    }

    /**
     * 查看大商信
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void logInfoRead(Context context, String formId, String formCollection,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("userId", userId);
        params.put("v", "3.7");
        // Sends the same parameter set as logInfoPhoneCall, this time to the read-log endpoint.
        HttpRequests.getPath(context, ApiEndpoints.addInfoReadLog, params, callback);
    }

    /**
     * 取消收藏
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void removeInfoCollection(Context context, String formId, String formCollection,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        // Favourite calls send no deviceId, unlike the read and phone-call logs, so they depend on
        // userId alone.
        params.put("userId", userId);
        params.put("v", "3.7");
        // Removing a favourite goes to the update-collection endpoint while adding goes to
        // addInfoCollection. Both take exactly the same keys.
        HttpRequests.getPath(context, ApiEndpoints.updateInfoCollection, params, callback);
    }

    /**
     * 收藏
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void addInfoCollection(Context context, String formId, String formCollection,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("userId", userId);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.addInfoCollection, params, callback);
    }

    /**
     * 删除收藏
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void deleteForm(Context context, String formId, String formCollection, int userId,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("userId", userId);
        params.put("v", "3.7");
        // Deletion is sent with postPath rather than getPath, like the other calls in this class
        // that publish or change data.
        HttpRequests.postPath(context, ApiEndpoints.deleteInfoDetail, params, callback);
    }

    /**
     * 获取首页信息
     *
     * @param context
     * @param callback
     */
    public static void getHomeInfo(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceId", AppPrefs.getDeviceId());
        // The device id is always sent. The user id is added only when MainApplication reports a
        // login, so an anonymous request carries deviceId alone. AppPrefs.getUser() is read only
        // after that check passes.
        if (MainApplication.isLoggedIn()) {
            params.put("userId", AppPrefs.getUser().userid);
        }
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listInfoCategory, params, callback);
    }

    /**
     * 搜索用户信息列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param userId
     * @param callback
     */
    public static void listUserInfos(Context context, int page, int pageSize, int userId,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The same rule as searchInfo applies: a non-positive id becomes "".
        params.put("userId", userId > 0 ? "" + userId : "");
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listInfoRecommend, params, callback);
    }

    /**
     * 搜索用户信息列表（按用户名搜索信息）
     *
     * @param context
     * @param page
     * @param pageSize
     * @param userId
     * @param infoTitle
     * @param callback
     */
    public static void searchInfoByUser(Context context, int page, int pageSize, int userId,
            String infoTitle, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("userId", userId > 0 ? "" + userId : "");
        params.put("infoTitle", infoTitle);
        // The same id is also sent as userSearchId, each copy becoming "" when the id is not
        // positive. For example, 7 sends userId=7 and userSearchId=7.
        params.put("userSearchId", userId > 0 ? "" + userId : "");
        params.put("v", "3.7");
        // This shares the listInfoIndex endpoint with searchInfo but sends no infoType or
        // location, and adds userSearchId instead.
        HttpRequests.getPath(context, ApiEndpoints.listInfoIndex, params, callback);
    }

    /**
     * 新增信息
     *
     * @param context
     * @param userId
     * @param infoType
     * @param showType
     * @param infoContent
     * @param infoTitle
     * @param infoImage
     * @param locations
     * @param callback
     */
    public static void submitInfo(Context context, int userId, String infoType, String showType,
            String infoContent, String infoTitle, String infoImage,
            java.util.List<BODetailInfo.LocationBean> locations, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("infoType", infoType);
        params.put("showType", showType);
        params.put("infoContent", infoContent);
        params.put("infoTitle", infoTitle);
        // The location list is serialized to one JSON string with the shared Gson instance rather
        // than sent as separate keys. An empty list therefore goes out as "[]".
        params.put("infoAddLocation", GsonHolder.getGson().toJson(locations));
        // infoImage is sent as one string exactly as the caller gives it; this method does no
        // upload or joining.
        params.put("infoImage", infoImage);
        params.put("v", "3.7");
        HttpRequests.postPath(context, ApiEndpoints.addInfoDetail, params, callback);
    }

    /**
     * 更新信息
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param infoType
     * @param showType
     * @param infoContent
     * @param infoTitle
     * @param infoImage
     * @param infoAddLocation
     * @param callback
     */
    public static void submitFormInfo(Context context, String formId, String formCollection,
            int userId, String infoType, String showType, String infoContent,
            String infoTitle, String infoImage,
            java.util.List<BODetailInfo.LocationBean> infoAddLocation,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Updating sends the same content keys as submitInfo, plus formId and formCollection to
        // name the record being changed.
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("userId", userId);
        params.put("infoType", infoType);
        params.put("showType", showType);
        params.put("infoContent", infoContent);
        params.put("infoTitle", infoTitle);
        // Locations are JSON-encoded here the same way as in submitInfo, so both calls send the
        // same format.
        params.put("infoAddLocation", GsonHolder.getGson().toJson(infoAddLocation));
        params.put("infoImage", infoImage);
        params.put("v", "3.7");
        HttpRequests.postPath(context, ApiEndpoints.updateInfoDetail, params, callback);
    }

    /**
     * 留言
     *
     * @param context
     * @param msgContent
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void sendMessage(Context context, String msgContent, String formId,
            String formCollection, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("msgContent", msgContent);
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        // Unlike sendPrivateMessage, this call goes through getPath and includes the device id.
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("userId", userId);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.addInfoLeaveMessage, params, callback);
    }

    /**
     * 留言详细
     *
     * @param context
     * @param content
     * @param fromUser
     * @param toUser
     * @param formId
     * @param formCollection
     * @param userId
     * @param callback
     */
    public static void sendPrivateMessage(Context context, String content, int fromUser,
            int toUser, String formId, String formCollection, int userId,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("content", content);
        // Sender and receiver ids are sent as given in addition to userId; this method does not
        // check that fromUser equals userId.
        params.put("fromUser", fromUser);
        params.put("toUser", toUser);
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("userId", userId);
        params.put("v", "3.7");
        // Private messages are sent with postPath and carry no device id.
        HttpRequests.postPath(context, ApiEndpoints.addInfoMessageDetail, params, callback);
    }


    /**
     * 点赞(踩)
     *
     * @param context
     * @param formId
     * @param formCollection
     * @param userId
     * @param isLike
     * @param callback
     */
    public static void likeForm(Context context, String formId, String formCollection, int userId,
            int isLike, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("formId", formId);
        params.put("formCollection", formCollection);
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("userId", userId);
        // isLike is passed through as an int with no range check, so which values mean like or
        // dislike is settled between caller and server.
        params.put("isLike", isLike);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneInfoLike, params, callback);
    }

    /**
     * 商户地图上的商户详情
     *
     * @param context
     * @param callback
     */
    public static void getMapMerchant(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The stored user is read with no login check, so a logged-in user must be present before
        // this is called.
        params.put("userId", AppPrefs.getUser().userid);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneMapMerchant, params, callback);
    }

    /**
     * 他人发布的信息
     *
     * @param context
     * @param callback
     */
    public static void getUserProfile(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // Like getMapMerchant, this sends the current user's id rather than another user's, and
        // it needs a logged-in user.
        params.put("userId", AppPrefs.getUser().userid);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneUserMerchantStatus, params, callback);
    }

    /**
     * 根据搜索字段搜索
     *
     * @param context
     * @param page
     * @param pageSize
     * @param bean
     * @param search_type
     * @param callback
     */
    public static void searchRecommend(Context context, int page, int pageSize,
            BORecommendSearchInfo bean, String search_type, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The key is not fixed: bean.search_field names the parameter and bean.keywords is its
        // value. For example, a search_field of "infoTitle" with keywords "steel" sends
        // infoTitle=steel.
        params.put(bean.search_field, bean.keywords);
        // The search type is sent under the camel-case key "searchType", although the argument is
        // named search_type.
        params.put("searchType", search_type);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listInfoSearch, params, callback);
    }

    /**
     * 获取用户信息中心
     *
     * @param context
     * @param userId
     * @param callback
     */
    public static void getUserCenter(Context context, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("v", "3.7");
        // getUserCenter and getInfoAnalysis send the same two keys and differ only in endpoint.
        HttpRequests.getPath(context, ApiEndpoints.oneInfoModelAnalysis, params, callback);
    }

    /**
     * 获取信息热点
     *
     * @param context
     * @param userId
     * @param callback
     */
    public static void getInfoAnalysis(Context context, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("v", "3.7");
        // userId is sent raw, as in getUserCenter, with no positive check.
        HttpRequests.getPath(context, ApiEndpoints.oneInfoAnalysis, params, callback);
    }

    /**
     * 根据名称获取商家列表
     *
     * @param context
     * @param merchantTitle
     * @param callback
     */
    public static void searchMerchantByTitle(Context context, String merchantTitle,
            HttpRequests.DataCallback callback) {
        RequestParams params = new RequestParams();
        params.put("merchantTitle", merchantTitle);
        params.put("v", "3.7");
        // merchantTitle is passed twice: once as a request parameter, and once as an extra
        // argument to getWithListener alongside the DataCallback.
        HttpRequests.getWithListener(context, ApiEndpoints.listMapMerchantTitle, params, merchantTitle,
                callback);
    }

    /**
     * 获取商业中心的公司列表
     *
     * @param context
     * @param callback
     */
    public static void getMerchantTypes(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The category is fixed to "company", so callers cannot ask for another category through
        // this method.
        params.put("category", "company");
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.oneMapCategory, params, callback);

    }

    /**
     * 根据标注获取子标注
     *
     * @param context
     * @param mark
     * @param recursive
     * @param callback
     */
    public static void getMarkList(Context context, String mark, String recursive,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mark", mark);
        // recursive is a caller-supplied string here, whereas getMarkChildren always sends the int
        // 1 to the listMapArea endpoint instead.
        params.put("recursive", recursive);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listNode, params, callback);
    }

    /**
     * 根据商信类别信息获取自定义类别
     *
     * @param context
     * @param customInfoType
     * @param callback
     */
    public static void getCustomInfo(Context context, String customInfoType,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The user id is added only after the login check, as in getHomeInfo, while the device id
        // is always sent.
        if (MainApplication.isLoggedIn()) {
            params.put("userId", AppPrefs.getUser().userid);
        }
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("customInfoType", customInfoType);
        params.put("v", "3.7");
        // This call goes through postPath to the updateInfoCategory endpoint, not through getPath.
        HttpRequests.postPath(context, ApiEndpoints.updateInfoCategory, params, callback);
    }

    /**
     * 获取子标注地图数据
     *
     * @param context
     * @param mark
     * @param callback
     */
    public static void getMarkChildren(Context context, String mark, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("mark", mark);
        params.put("recursive", 1);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listMapArea, params, callback);
    }

    /**
     * 获取地理位置商家列表
     *
     * @param context
     * @param page
     * @param pageSize
     * @param merchantType
     * @param merchantLocation
     * @param merchantTitle
     * @param callback
     */
    public static void searchMerchants(Context context, int page, int pageSize, String merchantType,
            String merchantLocation, String merchantTitle, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("merchantType", merchantType);
        params.put("merchantLocation", merchantLocation);
        // The filters are sent as given, with no check here for null or empty values.
        params.put("merchantTitle", merchantTitle);
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listMapMerchant, params, callback);
    }

    /**
     * 注册微批商
     *
     * @param context
     * @param bean
     * @param callback
     */
    public static void registerMerchant(Context context, BOMerchantDetailInfo bean,
            HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("merchantTitle", bean.merchantTitle);
        params.put("merchantPhone", bean.merchantPhone);
        // merchantLocation is JSON-encoded with Gson, like the info locations; every other bean
        // field is copied unchanged.
        params.put("merchantLocation", GsonHolder.getGson().toJson(bean.merchantLocation));
        params.put("merchantAddress", bean.merchantAddress);
        params.put("merchantType", bean.merchantType);
        params.put("unifiedCreditCode", bean.unifiedCreditCode);
        params.put("merchantImg", bean.merchantImg);
        // The user id comes from the stored user, not from the bean, so a logged-in user is
        // required.
        params.put("userId", AppPrefs.getUser().userid);
        params.put("trueName", bean.trueName);
        params.put("userPhone", bean.userPhone);
        params.put("certificateType", bean.certificateType);
        params.put("certificateNum", bean.certificateNum);
        params.put("userImg", bean.userImg);
        params.put("merchantIntroduction", bean.merchantIntroduction);
        params.put("merchantStatus", bean.merchantStatus);
        params.put("formId", bean.form_id);
        params.put("formCollection", bean.form_collection);
        params.put("v", "3.7");
        // merchantStatus picks the endpoint: "3" goes to addMapMerchantDetail, "1" to
        // updateMapMerchantDetail and "2" to oneMapMerchantClaim. Any other value, null included,
        // makes no request, and the callback is not invoked. Because the constant comes first in
        // each equals call, a null status throws no exception.
        if ("3".equals(bean.merchantStatus)) {
            HttpRequests.postPath(context, ApiEndpoints.addMapMerchantDetail, params, callback);
        } else if ("1".equals(bean.merchantStatus)) {
            HttpRequests.postPath(context, ApiEndpoints.updateMapMerchantDetail, params, callback);
        } else if ("2".equals(bean.merchantStatus)) {
            HttpRequests.postPath(context, ApiEndpoints.oneMapMerchantClaim, params, callback);
        }
    }

    /**
     * 获取商家中心信息
     *
     * @param context
     * @param userId
     * @param callback
     */
    public static void getUserSearchResults(Context context, int page, int pageSize,
            int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // Only userSearchId is sent, and it becomes "" when the id is not positive; there is no
        // userId key in this call.
        params.put("userSearchId", userId > 0 ? "" + userId : "");
        params.put("v", "3.7");
        HttpRequests.getPath(context, ApiEndpoints.listMapMerchantPublish, params, callback);
    }

    /**
     * 商家上传图片
     *
     * @param context
     * @param userId
     * @param merchant
     * @param imgs
     * @param markType
     * @param markContent
     * @param callback
     */
    public static void uploadMarkImages(Context context, int userId, String merchant,
            List<PicInfo> imgs, String markType, String markContent,
            HttpRequests.Callback callback) {
        // The array has one slot per picture. A slot whose picture has needUpLoad7ny false is
        // never filled and stays null, so upload receives a null entry for each such picture.
        Pair<String, File>[] pairs = new Pair[imgs.size()];
        for (int i = 0; i < imgs.size(); i++) {
            PicInfo imgBean = imgs.get(i);
            if (imgBean.needUpLoad7ny) {
                // Each picture to upload is resolved from its Uri string to a local path, then
                // passed to ImageCompressor.compress with 4320. The compressed file is what gets
                // uploaded, not the original.
                String compressImageFromLocal = ImageCompressor
                        .compress(ImageCompressor.getPath(context,
                                Uri.parse(imgBean.url)),
                                4320);
                File file = new File(compressImageFromLocal);
                // Every file uses the same field name "upalbum".
                pairs[i] = new Pair<>("upalbum", file);
            }
        }
        RequestParams params = new RequestParams();
        // This call sends a "mid" of "26" and fixed album flags, and unlike the rest of the class
        // it sends no "v" version.
        params.put("mid", "26");
        params.put("isMark", 1);
        params.put("from", "album");
        params.put("isremote", 0);
        params.put("uid", userId);
        // The merchant argument is sent under the key "username".
        params.put("username", merchant);
        params.put("markType", markType);
        params.put("markContent", markContent);
        HttpRequests.upload(context, ApiEndpoints.addUpload, params, pairs, callback);
    }
}
