/*
 * Builds and sends the app's API requests. URL helpers put baseUrl plus a "/na/p/" (POST) or
 * "/na/g/" (GET) segment in front of the path. Then send or sendWithListener signs the parameters
 * with the stored cookie key and passes them to RequestBuilder. When no cookie key is stored, the
 * call is held in a KeyRetryCallback (UploadRetryCallback for uploads) given to
 * UserApi.requestAppConfig, which saves the returned key and calls send or upload again. Replies
 * reach the caller through HttpResponseCallback, or TaskResponseCallback for a DataCallback.
 * Signing adds fields to the caller's RequestParams in place.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.net.callback.ResponseCallback;
import com.lantatia.emulian.net.request.RequestBuilder;
import com.lantatia.emulian.utils.SignUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class HttpRequests {

    private static final String TAG = "HttpTask";

    /**
     * Mutable static that is read each time a URL is built, so changing it redirects every later
     * request.
     */
    public static String baseUrl = ApiEndpoints.restsBaseUrl;
    public static String altBaseUrl = ApiEndpoints.httpSchemeCopy;

    /**
     * 接口请求方法类型
     */
    public enum HttpMethod {
        GET,
        POST
    }

    /**
     * 接口请求回调接口
     */
    public interface Callback {
        void onSuccess(String response) throws JSONException;

        void onFail(String msg);
    }

    /**
     * onData gets the unwrapped "data" field and the tag given as the second tag to
     * sendWithListener.
     */
    public interface DataCallback extends Callback {
        void onData(String data, String tag) throws JSONException;
    }

    @Deprecated
    public static void post(Context context, RequestParams params, Callback callback) {
        // Posts to baseUrl itself with an empty tag.
        send(context, params, baseUrl, HttpMethod.POST, "", callback);
    }

    public static void postApi(Context context, String url, RequestParams params, String tag, Callback callback) {
        send(context, params, baseUrl + "/na/p/" + url, HttpMethod.POST, tag, callback);
    }

    public static void postPath(Context context, String url, RequestParams params, Callback callback) {
        // A leading slash means url is already a path under baseUrl: "/x" gives baseUrl + "/x",
        // while "a/b" gives baseUrl + "/na/p/a/b". The url also serves as the request tag.
        send(context, params, baseUrl + (url.startsWith("/") ? "" : "/na/p/") + url, HttpMethod.POST, url, callback);
    }

    public static void getApi(Context context, String url, RequestParams params, String tag, Callback callback) {
        send(context, params, baseUrl + "/na/g/" + url, HttpMethod.GET, tag, callback);
    }

    public static void getAbsolute(Context context, String url, RequestParams params, Callback callback) {
        // The url is appended exactly as given, so it needs its own leading slash.
        send(context, params, baseUrl + url, HttpMethod.GET, url, callback);
    }

    public static void getPath(Context context, String url, RequestParams params, Callback callback) {
        send(context, params, baseUrl + (url.startsWith("/") ? "" : "/na/g/") + url, HttpMethod.GET, url, callback);
    }

    public static void getWithListener(Context context, String url, RequestParams params, String tag, DataCallback dataCallback) {
        // Uses the url as the request tag and passes the caller's tag on to onData.
        sendWithListener(context, params, baseUrl + (url.startsWith("/") ? "" : "/na/g/") + url, HttpMethod.GET, url, tag, dataCallback);
    }

    /**
     * cookie key为空时，先请求key，保存后再重新发送请求
     */
    private static void dispatch(Context context, RequestParams params, String url, HttpMethod method, String tag, Callback dataCallback) {
        // The app config reply carries the cookie key. KeyRetryCallback stores it and calls send
        // again with the same arguments. An empty key or a failed config call ends in onFail
        // instead.
        UserApi.requestAppConfig(context, new KeyRetryCallback(context, params, url, method, tag, dataCallback));
    }

    public static void send(Context context, RequestParams params, String url, HttpMethod method, String tag, Callback dataCallback) {
        String cookieKey = AppPrefs.getCookieKey();
        // Without a cookie key the request cannot be signed, so it goes through dispatch first.
        if (!TextUtils.isEmpty(cookieKey)) {
            // The returned value is the channel name used for signing, and it is sent as the
            // "encode" header.
            String v = signParams(params, cookieKey);

            RequestBuilder builder = new RequestBuilder()
                    .setTag(tag)
                    .setUrl(url)
                    .addHeader("device", AppPrefs.getDeviceId())
                    .addHeader("encode", v)
                    .setParams(params.getParams());
            // POST requests go through executeCached and GET requests through executeLight.
            if (method == HttpMethod.POST) {
                builder.executeCached(wrapResponse(context, dataCallback));
            } else {
                builder.executeLight(wrapResponse(context, dataCallback));
            }
        } else {
            dispatch(context, params, url, method, tag, dataCallback);
        }
    }

    public static void sendWithListener(Context context, RequestParams params, String url, HttpMethod method, String tag, String tag2, DataCallback callback) {
        String cookieKey = AppPrefs.getCookieKey();
        if (!TextUtils.isEmpty(cookieKey)) {
            String v = signParams(params, cookieKey);

            RequestBuilder builder = new RequestBuilder()
                    .setTag(tag)
                    .setUrl(url)
                    .addHeader("device", AppPrefs.getDeviceId())
                    .addHeader("encode", v)
                    .setParams(params.getParams());
            if (method == HttpMethod.POST) {
                builder.executeCached(wrapWithTag(context, tag2, callback));
            } else {
                builder.executeLight(wrapWithTag(context, tag2, callback));
            }
        } else {
            dispatch(context, params, url, method, tag, callback);
        }
    }

    /**
     * 带时间戳的请求
     */
    public static void getWithTimestamp(Context context, RequestParams params, String url, String tag, Callback callback) {
        // Unsigned request: no cookie key, headers or hashsign. The timestamp here is in seconds,
        // while signParams uses milliseconds.
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("v", "3.6");
        new RequestBuilder()
                .setTag(tag)
                .setUrl(baseUrl + "/na/g/" + url)
                .setParams(params.getParams())
                .executeLight(wrapResponse(context, callback));
    }

    /**
     * Downloads the url, used without any baseUrl prefix, to filePath/fileName through
     * executeDownload.
     */
    public static void postWithCallback(String url, String filePath, String fileName, ResponseCallback callback) {
        new RequestBuilder()
                .setUrl(url)
                .setFilePath(filePath)
                .setFileName(fileName)
                .executeDownload(callback);
    }

    /**
     * Signs params the same way send does, then posts them with the files through executeUpload.
     */
    public static void upload(Context context, String url, RequestParams params, Pair<String, File>[] files, Callback dataCallback) {
        String cookieKey = AppPrefs.getCookieKey();
        if (!TextUtils.isEmpty(cookieKey)) {
            String v = signParams(params, cookieKey);

            RequestBuilder builder = new RequestBuilder().setUrl(baseUrl + "/na/p/" + url)
                    .setParams(params.getParams())
                    .setFiles(files);
            builder.executeUpload(wrapResponse(context, dataCallback));
        } else {
            uploadFallback(context, url, params, files, dataCallback);
        }
    }

    private static void uploadFallback(Context context, final String url, final RequestParams params, final Pair<String, File>[] files, final Callback dataCallback) {
        UserApi.requestAppConfig(context, new UploadRetryCallback(context, url, params, files, dataCallback));
    }

    private static ResponseCallback<String> wrapResponse(Context context, final Callback callback) {
        return new HttpResponseCallback(callback);
    }

    private static ResponseCallback<String> wrapWithTag(Context context, final String tag, final DataCallback callback) {
        return new TaskResponseCallback(callback, tag);
    }

    /**
     * Fills in default fields, then signs. Because of the else-if, a logged-in caller who already
     * passed userId still gets deviceId added if it is missing, while a logged-in caller without
     * userId gets only userId.
     */
    private static String signParams(RequestParams params, String cookiekey) {
        if (MainApplication.isLoggedIn() && !params.getParams().containsKey("userId")) {
            params.put("userId", MainApplication.getCurrentUser().userid);
        } else if (!params.getParams().containsKey("deviceId")) {
            params.put("deviceId", AppPrefs.getDeviceId());
        }

        if (!params.getParams().containsKey("areaId")) {
            // areaId comes from the cached area info and is read through
            // MainApplication.appContext.
            params.put("areaId", AreaCache.loadAreaInfo(MainApplication.appContext).areaid);
        }
        // The timestamp is always overwritten, so a reused params object gets a fresh one on each
        // send.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (!params.getParams().containsKey("v")) {//如果未传入参数v，则设置为默认值
            params.put("v", "3.6");
        }

        List<String> channelList = new ArrayList<String>();
        channelList.add("EMUCRUDE");
        channelList.add("EMUTIMBER");
        channelList.add("EMULANDSCAPE");
        channelList.add("EMUMANMADE");

        // The channel is picked at random per request and feeds both the signature and the
        // "encode" header.
        String channel = channelList.get(new Random().nextInt(3));

        // The signature covers params as they stand at this point, so hashsign and mbtoken, added
        // afterwards, are not part of what is signed.
        String hashsign = SignUtil.signRequest(params.getParams(), cookiekey, channel, AppPrefs.getDeviceId());
        params.put("hashsign", hashsign);
        params.put("mbtoken", MainApplication.getCurrentUser().mb_token);
        return channel;
    }

    public static String buildUrl(String api, HttpMethod method) {
        // Uses the same prefix rule as postApi and getApi, without calling them.
        return baseUrl + (method == HttpMethod.POST ? "/na/p/" : "/na/g/") + api;
    }
}
