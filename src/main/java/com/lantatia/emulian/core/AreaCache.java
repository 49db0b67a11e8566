/*
 * Persists area data in preferences as Gson JSON under three keys: the current area, the full list
 * and the hot list. Each save serialises the whole object or list, and each load parses the stored
 * string back. Lists that were never saved load as null, while the current area falls back to a
 * nationwide default.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;

import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.PrefsUtils;

import java.util.List;

/**
 * 地区缓存：当前选择的地区（每个请求都带上它的 areaid），以及从服务端取到的全部地区和热门地区列表。
 */
public class AreaCache {

    /** 还没有选择过地区时的当前地区 */
    private static final int DEFAULT_AREA_ID = 0;
    private static final String DEFAULT_AREA_NAME = "全国";

    /**
     * 当前地区。没有选择过时为"全国"（areaid 0），不会返回 null。
     */
    public static AreaInfo loadAreaInfo(Context context) {
        String json = PrefsUtils.getString(context, "area_info", "");
        // An empty or missing string skips parsing. Gson returns null for the JSON literal null,
        // and the check below catches that case too.
        AreaInfo area = TextUtils.isEmpty(json) ? null : GsonHolder.getGson().fromJson(json, AreaInfo.class);
        if (area == null) {
            area = new AreaInfo();
            area.areaid = DEFAULT_AREA_ID;
            area.areaname = DEFAULT_AREA_NAME;
        }
        return area;
    }

    /** 保存当前地区 */
    public static void saveAreaInfo(Context context, AreaInfo area) {
        // Overwrites the previous value. Saving null stores the text null, which loadAreaInfo then
        // turns back into the default area.
        PrefsUtils.putString(context, "area_info", GsonHolder.getGson().toJson(area));
    }

    /** 全部地区，没有缓存过时为 null */
    public static List<AreaInfo> loadAreaList(Context context) {
        return loadList(context, "area_list");
    }

    public static void saveAreaList(Context context, List<AreaInfo> areas) {
        PrefsUtils.putString(context, "area_list", GsonHolder.getGson().toJson(areas));
    }

    /** 热门地区，没有缓存过时为 null */
    public static List<AreaInfo> loadHotAreaList(Context context) {
        return loadList(context, "hot_area_list");
    }

    public static void saveHotAreaList(Context context, List<AreaInfo> areas) {
        PrefsUtils.putString(context, "hot_area_list", GsonHolder.getGson().toJson(areas));
    }

    private static List<AreaInfo> loadList(Context context, String key) {
        String json = PrefsUtils.getString(context, key, "");
        // AreaListType supplies the List<AreaInfo> type. Gson needs this full generic type to
        // build AreaInfo elements; with a raw List it would create maps instead.
        return TextUtils.isEmpty(json) ? null : GsonHolder.getGson().<List<AreaInfo>>fromJson(json, new AreaListType().getType());
    }
}
