/*
 * Sends logistics tracking requests: adding a tracked waybill, reading one record or the method
 * list, searching stations, and pinning, unpinning or deleting records. All calls except
 * searchStations go through HttpRequests.getAbsolute with the trk* endpoints, and searchStations
 * uses getPath. The pin, unpin and delete calls each take one string the caller has already built
 * and pass it under their own key.
 */
package com.lantatia.emulian.api;

import android.content.Context;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;

public class PostApi {

    //查询运单详情
    public static void addTrackOrder(Context context, int tMethodId, String queryNum, String csno, String cenaNo, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("tMethodId", tMethodId);
        params.put("contentNo", queryNum);
        // Only transport method 2 sends start and end station codes. For any other tMethodId, csno
        // and cenaNo are ignored.
        if (tMethodId == 2) {
            params.put("startStation", csno);
            params.put("endStation", cenaNo);
        }
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderAdd, params, callback);
    }

    //获取物流详情
    public static void getTransportMethod(Context context, int tMethodId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("tMethodId", tMethodId);
        HttpRequests.getAbsolute(context, ApiEndpoints.trkMethodOne, params, callback);
    }

    //搜索站点
    public static void searchStations(Context context, String comment, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("comment", comment);
        // Sends a fixed "v" value with every station search, next to the free-text comment.
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.searchStationCode, params, callback);
    }

    //设置置顶
    public static void setTopList(Context context, String topList, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("topLst", topList);
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderTop, params, callback);
    }

    //删除物流
    public static void deleteList(Context context, String delLst, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("delLst", delLst);
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderDel, params, callback);
    }

    /**
     * The int argument goes out as a string under the key toId.
     */
    public static void getTrackOrder(Context context, int userid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("toId", String.valueOf(userid));
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderOne, params, callback);
    }

    /**
     * Sends no parameters and requests trkMethodList.
     */
    public static void getTopListAll(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getAbsolute(context, ApiEndpoints.trkMethodList, params, callback);
    }

    //查询记录，按运输类型（tMethodProperty）
    public static void getOrderList(Context context, String tMethodProperty, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The transport property string is passed through unchanged as the filter.
        params.put("tMethodProperty", tMethodProperty);
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderList, params, callback);
    }

    //取消置顶
    public static void cancelTop(Context context, String cancelTopList, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("cancelTopLst", cancelTopList);
        HttpRequests.getAbsolute(context, ApiEndpoints.trkOrderCancelTop, params, callback);
    }
}
