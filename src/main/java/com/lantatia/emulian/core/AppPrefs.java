/*
 * Persists app settings and cached data as key/value entries through PrefsUtils in
 * MainApplication.appContext, with one static setter and getter per entry. Strings, ints and
 * booleans are stored directly. Objects and lists are turned into JSON with Gson on write and
 * parsed back on read, with the TypeToken subclasses alongside supplying the generic list types.
 * Each setter and getter pair shares one fixed key, so a getter sees only what its setter wrote.
 * JSON getters default to an empty string, which Gson parses to null, so their callers must handle
 * null.
 */
package com.lantatia.emulian.core;

import android.text.TextUtils;

import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.HomeMenu;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.News;
import com.lantatia.emulian.bean.NotificationInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.PrefsUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * APP系统配置
 */
public class AppPrefs   extends BasePrefs {

    /**
     * Process-wide copy of the device id, null until the first getDeviceId call fills it. Later
     * calls then skip the preference read.
     */
    private static String deviceIdCache;

    /**
     * 设置SDK请求信息
     *
     * @param sdk SDK请求信息
     */
    public static void setSdk(Map sdk) {
        // Uses a fresh default Gson rather than GsonHolder. getSdk also parses with a default
        // Gson, so writing and reading use the same settings.
        String json = new Gson().toJson(sdk);
        PrefsUtils.putString(MainApplication.appContext, "sdk", json);
    }

    /**
     * 读取SDK请求信息
     *
     * @return SDK请求信息
     */
    public static HashMap getSdk() {
        String json = PrefsUtils.getString(MainApplication.appContext, "sdk", "");
        // The raw HashMap target makes Gson fill the map with its default types: a stored number
        // such as 5 comes back as the Double 5.0, and nested objects come back as maps. Returns
        // null when no SDK data was saved.
        return new Gson().fromJson(json, HashMap.class);
    }

    /**
     * 设置用户信息
     *
     * @param user 用户信息
     */
    public static void setUser(User user) {
        String json = new Gson().toJson(user);
        // The whole User is stored as one JSON string under 'user_info', replacing any earlier
        // value. Passing null stores the JSON text 'null'.
        PrefsUtils.putString(MainApplication.appContext, "user_info", json);
    }

    /**
     * 读取用户信息
     *
     * @return 用户信息
     */
    public static User getUser() {
        String json = PrefsUtils.getString(MainApplication.appContext, "user_info", "");
        // Returns null both before any user was saved, because the empty default parses to null,
        // and after setUser(null) stored 'null'.
        return new Gson().fromJson(json, User.class);
    }

    /**
     * 设置Cookiekey
     *
     * @param cookieKey Cookiekey
     */
    public static void setCookieKey(String cookieKey) {
        PrefsUtils.putString(MainApplication.appContext, "cookie_key", cookieKey);
    }

    /**
     * 读取Cookiekey
     *
     * @return Cookiekey
     */
    public static String getCookieKey() {
        return PrefsUtils.getString(MainApplication.appContext, "cookie_key", "");
    }

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static String getDeviceId() {
        // Preferences are read only while the cache is still null. The null default means a
        // missing key keeps the cache null and falls through to generation below.
        if (deviceIdCache == null)
            deviceIdCache = PrefsUtils.getString(MainApplication.appContext, "device_id", (String) null);

        // Handles a missing key and an empty stored id alike: a new id is generated and written
        // back, so it survives restarts and later calls return it from memory. If the generated id
        // is itself empty, this branch runs again on the next call.
        if (TextUtils.isEmpty(deviceIdCache)) {
            deviceIdCache = DeviceUtils.getDeviceId();
            PrefsUtils.putString(MainApplication.appContext, "device_id", deviceIdCache);
        }

        return deviceIdCache;
    }

    /**
     * 设置包版本号
     *
     * @param versionCode 包版本号
     */
    public static void setVersionCode(int versionCode) {
        PrefsUtils.putInt(MainApplication.appContext, "version_code", versionCode);
    }

    /**
     * 获取包版本号
     *
     * @return 包版本号
     */
    public static int getVersionCode() {
        // Returns 0 when no version code was ever stored; getNewVersionCode uses the same 0
        // default.
        return PrefsUtils.getInt(MainApplication.appContext, "version_code", 0);
    }

    /**
     * 设置渠道标志
     *
     * @param channel 渠道标志
     */
    public static void setChannel(String channel) {
        PrefsUtils.putString(MainApplication.appContext, "channel", channel);
    }

    /**
     * 获取渠道标志
     *
     * @return 渠道标志
     */
    public static String getChannel() {
        return PrefsUtils.getString(MainApplication.appContext, "channel", "");
    }

    /**
     * 设置启动日期
     *
     * @param startDate 启动日期
     */
    public static void setStartDate(String startDate) {
        PrefsUtils.putString(MainApplication.appContext, "start_date", startDate);
    }

    /**
     * 获取启动日期
     *
     * @return 启动日期
     */
    public static String getStartDate() {
        return PrefsUtils.getString(MainApplication.appContext, "start_date", "");
    }

    /**
     * 设置新包版本号
     *
     * @param newVersionCode 新包版本号
     */
    public static void setNewVersionCode(int newVersionCode) {
        PrefsUtils.putInt(MainApplication.appContext, "new_version_code", newVersionCode);
    }

    /**
     * 获取新包版本号
     *
     * @return 包版本号
     */
    public static int getNewVersionCode() {
        return PrefsUtils.getInt(MainApplication.appContext, "new_version_code", 0);
    }

    /**
     * 设置启动页路径
     *
     * @param flashScreenUrl 启动页路径
     */
    public static void setFlashScreenUrl(String flashScreenUrl) {
        PrefsUtils.putString(MainApplication.appContext, "flash_screen_url", flashScreenUrl);
    }

    /**
     * 获取启动页路径
     *
     * @return 启动页路径
     */
    public static String getFlashScreenUrl() {
        return PrefsUtils.getString(MainApplication.appContext, "flash_screen_url", "");
    }

    /**
     * 设置推送通知记录
     *
     * @param info 推送通知记录
     */
    public static void setNotificationInfo(List<NotificationInfo> info) {
        // Serialized through the shared GsonHolder instance, which getNotificationInfo also uses
        // to parse the list back.
        PrefsUtils.putString(MainApplication.appContext, "notification_info", GsonHolder.getGson().toJson(info));
    }

    /**
     * 读取推送通知记录
     *
     * @return 推送通知记录
     */
    public static List<NotificationInfo> getNotificationInfo() {
        String content = PrefsUtils.getString(MainApplication.appContext, "notification_info", "");
        // NotificationListType supplies the full List<NotificationInfo> type, so elements are
        // rebuilt as NotificationInfo objects instead of generic maps. The result is null when
        // nothing was saved.
        return GsonHolder.getGson().fromJson(content, new NotificationListType().getType());
    }

    /**
     * 设置产品列表查询记录
     *
     * @param history 产品列表查询记录
     */
    public static void setSearchHistory(List<String> history) {
        PrefsUtils.putString(MainApplication.appContext, "search_history", GsonHolder.getGson().toJson(history));
    }

    /**
     * 读取产品列表查询记录
     *
     * @return 产品列表查询记录
     */
    public static List<String> getSearchHistory() {
        String content = PrefsUtils.getString(MainApplication.appContext, "search_history", "");
        // The plain and BO search histories live under separate keys with separate type tokens, so
        // writing one never changes the other.
        return GsonHolder.getGson().fromJson(content, new SearchHistoryListType().getType());
    }

    /**
     * 设置BO查询记录
     *
     * @param history BO查询记录
     */
    public static void setSearchBoHistory(List<String> history) {
        PrefsUtils.putString(MainApplication.appContext, "search_bo_history", GsonHolder.getGson().toJson(history));
    }

    /**
     * 读取BO查询记录
     *
     * @return BO查询记录
     */
    public static List<String> getSearchBoHistory() {
        String content = PrefsUtils.getString(MainApplication.appContext, "search_bo_history", "");
        return GsonHolder.getGson().fromJson(content, new SearchBoHistoryListType().getType());
    }

    /**
     * 设置信息列表订阅id
     *
     * @param categoryIds 订阅信息id
     */
    public static void setSubscribeCatIds(List<Integer> categoryIds) {
        PrefsUtils.putString(MainApplication.appContext, "subscribe_catIds", GsonHolder.getGson().toJson(categoryIds));
    }

    /**
     * 获取信息列表订阅id
     *
     * @return 订阅信息id
     */
    public static List<Integer> getSubscribeCatIds() {
        String content = PrefsUtils.getString(MainApplication.appContext, "subscribe_catIds", "");
        // Null when nothing was saved; getSubscribeCatIdsText checks for that case before joining.
        return GsonHolder.getGson().fromJson(content, new SubscribeCatIdsType().getType());
    }

    /**
     * 获取以逗号拼接的订阅信息id，无订阅时返回null
     */
    public static String getSubscribeCatIdsText() {
        List<Integer> ids = getSubscribeCatIds();
        // A null list and an empty list both give null rather than an empty string, so callers can
        // tell no subscriptions apart from a real id list.
        if (ids == null || ids.isEmpty()) return null;

        StringBuilder text = new StringBuilder();
        // Each id is followed by a comma: for [3, 7, 12] the builder holds '3,7,12,' after the
        // loop.
        for (Integer id : ids) {
            text.append(id).append(",");
        }
        // Drops the final comma, turning '3,7,12,' into '3,7,12'; a one-element list [5] gives
        // '5'.
        if (text.length() > 0)
            text.deleteCharAt(text.length() - 1);
        return text.toString();
    }

    /**
     * 设置是否有订阅信息
     *
     * @param hasSubscribe 是否有订阅信息
     */
    public static void setHasSubscribe(boolean hasSubscribe) {
        PrefsUtils.putBoolean(MainApplication.appContext, "has_subscribe", hasSubscribe);
    }

    /**
     * 获取是否有订阅信息
     *
     * @return 是否有订阅信息
     */
    public static boolean hasSubscribe() {
        // False until setHasSubscribe stores a value. The flag is kept under its own key, and
        // nothing here ties it to the stored id list.
        return PrefsUtils.getBoolean(MainApplication.appContext, "has_subscribe", false);
    }

    /**
     * 设置地图地区列表数据
     *
     * @param list 地图地区列表数据
     */
    public static void setMapAreaList(List<BOMerchantLocationInfo> list) {
        String json = GsonHolder.getGson().toJson(list);
        PrefsUtils.putString(MainApplication.appContext, "map_area_list", json);
    }

    /**
     * 获取地图地区列表数据
     *
     * @return 地图地区列表
     */
    public static List<BOMerchantLocationInfo> getMapAreaList() {
        String json = PrefsUtils.getString(MainApplication.appContext, "map_area_list", "");
        // MapAreaListType and BoMapAreaListType describe the same element type, but the two lists
        // live under separate keys.
        return GsonHolder.getGson().fromJson(json, new MapAreaListType().getType());
    }

    /**
     * 设置接收地址省市区列表数据
     *
     * @param list 接收地址省市区列表数据
     */
    public static void setReceiveAddressAreaList(List<AreaInfo> list) {
        String json = GsonHolder.getGson().toJson(list);
        PrefsUtils.putString(MainApplication.appContext, "receive_address_area_list", json);
    }

    /**
     * 获取接收地址省市区列表数据
     *
     * @return 接收地址省市区列表数据
     */
    public static List<AreaInfo> getReceiveAddressAreaList() {
        String json = PrefsUtils.getString(MainApplication.appContext, "receive_address_area_list", "");
        return GsonHolder.getGson().fromJson(json, new ReceiveAreaListType().getType());
    }

    /**
     * 设置BO地图地区列表数据
     *
     * @param list 地图地区列表数据
     */
    public static void setBoMapAreaList(List<BOMerchantLocationInfo> list) {
        String json = GsonHolder.getGson().toJson(list);
        PrefsUtils.putString(MainApplication.appContext, "bo_map_area_list", json);
    }

    /**
     * 获取BO地图地区列表数据
     *
     * @return 地图地区列表
     */
    public static List<BOMerchantLocationInfo> getBoMapAreaList() {
        String json = PrefsUtils.getString(MainApplication.appContext, "bo_map_area_list", "");
        return GsonHolder.getGson().fromJson(json, new BoMapAreaListType().getType());
    }

    /**
     * 设置BO商户类型列表数据
     *
     * @param list BO商户类型列表数据
     */
    public static void setBoMerchantTypeList(List<BOMerchantTypeInfo> list) {
        String json = GsonHolder.getGson().toJson(list);
        PrefsUtils.putString(MainApplication.appContext, "bo_merchant_type_list", json);
    }

    /**
     * 获取BO商户类型列表数据
     *
     * @return BO商户类型列表
     */
    public static List<BOMerchantTypeInfo> getBoMerchantTypeList() {
        String json = PrefsUtils.getString(MainApplication.appContext, "bo_merchant_type_list", "");
        return GsonHolder.getGson().fromJson(json, new BoMerchantTypeListType().getType());
    }

    /**
     * 设置发布供求信息缓存
     *
     * @param info 发布的供求信息
     */
    public static void setPublishSourceCache(LocalSourceInfo info) {
        PrefsUtils.putString(MainApplication.appContext, "publish_source_cache", GsonHolder.getGson().toJson(info));
    }

    /**
     * 获取发布供求信息缓存
     *
     * @return 发布的供求信息json
     */
    public static String getPublishSourceCache() {
        // Returns the stored JSON text itself rather than a parsed object, or '' when nothing was
        // saved, so callers parse it themselves.
        return PrefsUtils.getString(MainApplication.appContext, "publish_source_cache", "");
    }

    /**
     * 设置发布采购信息缓存
     *
     * @param info 发布的采购信息
     */
    public static void setPublishPurchaseCache(PurchaseDetailInfo info) {
        PrefsUtils.putString(MainApplication.appContext, "publish_purchase_cache", GsonHolder.getGson().toJson(info));
    }

    /**
     * 获取发布采购信息缓存
     *
     * @return 发布的采购信息json
     */
    public static String getPublishPurchaseCache() {
        return PrefsUtils.getString(MainApplication.appContext, "publish_purchase_cache", "");
    }

    /**
     * 设置缓存产品分类信息
     *
     * @param categories 缓存产品分类信息
     */
    public static void setProductCategory(List<Category> categories) {
        PrefsUtils.putString(MainApplication.appContext, "product_category", GsonHolder.getGson().toJson(categories));
    }

    /**
     * 获取缓存产品分类信息
     *
     * @return 缓存产品分类信息
     */
    public static List<Category> getProductCategory() {
        String content = PrefsUtils.getString(MainApplication.appContext, "product_category", "");
        return GsonHolder.getGson().fromJson(content, new ProductCategoryListType().getType());
    }

    /**
     * 设置缓存的产品id
     *
     * @param catIds 缓存产品id
     */
    public static void setSourceCatIds(int catIds) {
        PrefsUtils.putInt(MainApplication.appContext, "source_cat_ids", catIds);
    }

    /**
     * 获取缓存的产品id
     *
     * @return 缓存的产品id
     */
    public static int getSourceCatIds() {
        // Returns -1 when no id was stored, unlike the 0 default used for the version codes.
        return PrefsUtils.getInt(MainApplication.appContext, "source_cat_ids", -1);
    }

    /**
     * 设置查询到的最新资讯列表json
     */
    public static void setNewsList(String json) {
        // Stores the text exactly as given, without serializing it. getNewsList later parses it as
        // a JSON array of News, so text that is not valid JSON of that shape makes that read throw
        // a Gson syntax exception.
        PrefsUtils.putString(MainApplication.appContext, "news_list", json);
    }

    /**
     * 读取查询到的最新资讯列表
     */
    public static List<News> getNewsList() {
        String json = PrefsUtils.getString(MainApplication.appContext, "news_list", "");
        return GsonHolder.getGson().fromJson(json, new NewsListType().getType());
    }

    /**
     * 缓存首页菜单列表
     */
    public static void setHomeMenuList(List<HomeMenu> menuList){
        String menuString = GsonHolder.getGson().toJson(menuList);
        PrefsUtils.putString(MainApplication.appContext, "home_menu_list", menuString);
    }
    /**
     * 获取缓存的首页菜单列表
     * @return 首页菜单列表
     */
    public static List<HomeMenu> getHomeMenuList(){
        String content = PrefsUtils.getString(MainApplication.appContext, "home_menu_list","");
        return GsonHolder.getGson().fromJson(content,new HomeMenuListType().getType());
    }

    /**
     * 缓存银行卡信息列表
     */
    public static void setBankCardList(List<BankCard> bankCardList){
        String menuString = GsonHolder.getGson().toJson(bankCardList);
        PrefsUtils.putString(MainApplication.appContext, "bank_card_list", menuString);
    }
    /**
     * 获取缓存的银行卡信息列表
     * @return 银行卡信息列表
     */
    public static List<BankCard> getBankCardList(){
        String content = PrefsUtils.getString(MainApplication.appContext, "bank_card_list","");
        return GsonHolder.getGson().fromJson(content,new BankCardListType().getType());
    }

    /**
     * 设置日志打印开关
     */
    public static void setLogBackToggle(String toggle){
        PrefsUtils.putString(MainApplication.appContext, "log_back_toggle", toggle);
    }

    /**
     * 获取日志打印开关
     */
    public static String getLogBackToggle(){
       // The toggle is stored as text and comes back as the string 'false' when never set, so
       // compare the text rather than expecting a boolean.
       return  PrefsUtils.getString(MainApplication.appContext, "log_back_toggle", "false");
    }

    /**
     * 更新日志标签
     */
    public static void updateLogBackTag(){
        // The tag is the current time in milliseconds written as decimal text, so each call
        // overwrites it with a fresh value.
        String tag = String.valueOf(System.currentTimeMillis());
        PrefsUtils.putString(MainApplication.appContext, "log_back_tag", tag);
    }

    /**
     * 获取日志标签
     */
    public static String getLogBackTag(){
        // Returns '0' until updateLogBackTag has been called at least once.
        return PrefsUtils.getString(MainApplication.appContext, "log_back_tag", "0");
    }

    /**
     * 存储信用审核状态
     */
    public static void setCreditAppInfo(String appInfo){
        PrefsUtils.putString(MainApplication.appContext,"credit_app_info",appInfo);
    }
    /**
     * 读取信用审核状态
     */
    public static String getCreditAppInfo(){
       return PrefsUtils.getString(MainApplication.appContext,"credit_app_info","");
    }

    /**
     * 设置最近一次弹出广告的日期
     *
     * @param date 日期，格式 yyyy-MM-dd
     */
    public static void setLastPopupDate(String date) {
        // The string is stored exactly as passed in; the yyyy-MM-dd format is not checked anywhere
        // here.
        PrefsUtils.putString(MainApplication.appContext, "last_popup_date", date);
    }

    /**
     * 获取最近一次弹出广告的日期
     *
     * @return 日期，未弹出过时为""
     */
    public static String getLastPopupDate() {
        return PrefsUtils.getString(MainApplication.appContext, "last_popup_date", "");
    }
}
