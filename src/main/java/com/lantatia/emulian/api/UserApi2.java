/*
 * Collects user requests: version check, profile, message and red-point queries, feedback, point
 * redemption, announcements, startup logging and several kinds of upload. Most methods build
 * RequestParams and call HttpRequests.getPath. Startup logging uses postPath and feedback uses
 * post. Each upload pairs every file with the form field "upalbum" and sends it to addUpload
 * through HttpRequests.upload. Current-user fields come from MainApplication.getCurrentUser() or
 * AppPrefs.getUser(), depending on the method.
 */
package com.lantatia.emulian.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;

import com.lantatia.emulian.activity.video.Video;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.utils.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserApi2 {

    public static void checkAppVersion(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        // The version code from DeviceUtils is sent as a decimal string under the code key.
        params.put("code", String.valueOf(DeviceUtils.getVersionCode(context)));
        HttpRequests.getPath(context, ApiEndpoints.oneAppUpdate, params, callback);
    }

    public static void uploadAvatar(Context context, int uid, String username, String imagePath, HttpRequests.Callback callback) {
        // The avatar file is sent as given under mid "6", with no compression step. A path that
        // does not exist still yields a File object here.
        File imageFile = new File(imagePath);
        Pair<String, File>[] files = new Pair[1];
        files[0] = new Pair<String, File>("upalbum", imageFile);

        RequestParams params = new RequestParams();
        params.put("mid", "6");
        params.put("from", "album");
        params.put("isremote", 0);
        params.put("uid", uid);
        params.put("username", username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, files, callback);
    }

    public static void uploadAlbumPic(Context context, String picPath, HttpRequests.Callback callback) {
        List<String> list = new ArrayList<String>();
        list.add(picPath);

        // A single path is wrapped in a list and passed to uploadAlbumPics with the current user
        // from MainApplication. It therefore also goes through compression and is sent under mid
        // "27".
        uploadAlbumPics(context, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().username,
                list, callback);
    }

    public static void getProfile(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        HttpRequests.getPath(context, ApiEndpoints.oneLogBack, params, callback);
    }

    public static void getUnreadMessageCount(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        // The recipient name and user id come from AppPrefs.getUser() rather than from parameters,
        // so a null stored user throws here.
        params.put("to", AppPrefs.getUser().username);
        params.put("userId", AppPrefs.getUser().userid);

        HttpRequests.getPath(context, ApiEndpoints.oneMessageCount, params, callback);
    }

    public static void getParkInfo(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("parkId", 1);
        HttpRequests.getPath(context, ApiEndpoints.oneMlPark, params, callback);
    }

    public static void listExchangeRates(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.listCurrency, params, callback);
    }


    public static void submitFeedback(Context context, int uid, String content, String phone,
                                      HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("action", "feedback");
        params.put("id_customer", uid + "");
        params.put("content", content);
        params.put("phone", phone);
        // Feedback goes through HttpRequests.post with no endpoint argument. It carries action
        // "feedback", with the uid converted to a string for id_customer.
        HttpRequests.post(context, params, callback);
    }

    public static void listRedPoints(Context context, int uid, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", uid);
        HttpRequests.getPath(context, ApiEndpoints.listRedPoint, params, callback);
    }

    public static void listMessageCounts(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        params.put("userId", AppPrefs.getUser().userid);
        params.put("to", AppPrefs.getUser().username);

        HttpRequests.getPath(context, ApiEndpoints.listMessageCount, params, callback);
    }

    public static void uploadAlbumPics(Context context, int uid, String username, List<String> picPaths, HttpRequests.Callback callback) {
        // The array has one slot per path, so an empty list yields an empty file array.
        Pair<String, File>[] files = new Pair[picPaths.size()];

        for (int i = 0; i < picPaths.size(); i++) {
            Uri uri = Uri.parse(picPaths.get(i));
            // Each path is parsed as a Uri and decoded to a Bitmap. It is then compressed with a
            // 1080 argument into a new file, which is uploaded in place of the original.
            Bitmap bitmap = ImageCompressor.loadBitmap(context, uri);
            String newImagePath = ImageCompressor.compressToFile(bitmap, 1080);
            File newImageFile = new File(newImagePath);
            files[i] = new Pair<String, File>("upalbum", newImageFile);
        }


        RequestParams params = new RequestParams();
        params.put("mid", "27");
        params.put("from", "album");
        params.put("isremote", 0);
        params.put("uid", uid);
        params.put("username", username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, files, callback);
    }

    public static void uploadVideos(Context context, int uid, String username, List<Video> videos,
                                    HttpRequests.Callback callback) {
        // Videos are not compressed: each video's path is wrapped in a File as is, and from is
        // "video" rather than "album".
        Pair<String, File>[] files = new Pair[videos.size()];

        for (int i = 0; i < videos.size(); i++) {
            File packFile = new File(videos.get(i).path);
            files[i] = new Pair<String, File>("upalbum", packFile);
        }

        RequestParams params = new RequestParams();
        params.put("mid", "27");
        params.put("from", "video");
        params.put("isremote", 0);
        params.put("uid", uid);
        params.put("username", username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, files, callback);
    }

    public static void uploadSinglePic(Context context, String imagePath, HttpRequests.Callback callback) {
        String newImagePath = imagePath;

        if (imagePath.startsWith("file://")) {
            Uri uri = Uri.parse(imagePath);
            Bitmap bitmap = ImageCompressor.loadBitmap(context, uri);
            newImagePath = ImageCompressor.compressToFile(bitmap, 1080);
        }


        File newImageFile = new File(newImagePath);
        Pair<String, File>[] uploadFiles = new Pair[1];
        uploadFiles[0] = new Pair<String, File>("upalbum", newImageFile);

        RequestParams params = new RequestParams();
        params.put("mid", "6");
        params.put("from", "album");
        params.put("isremote", 0);
        // Unlike the list uploads, this one uses mid "6" and reads the user from MainApplication.
        params.put("uid", MainApplication.getCurrentUser().userid);
        params.put("username", MainApplication.getCurrentUser().username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, uploadFiles, callback);
    }

    public static void uploadPicInfos(Context context, List<PicInfo> pics, int uid, String username,
                                      HttpRequests.Callback callback) {
        // The array matches pics by index, so slot i always corresponds to pics.get(i), even when
        // that slot stays null.
        Pair<String, File>[] files = new Pair[pics.size()];

        for (int i = 0; i < pics.size(); i++) {
            PicInfo pic = pics.get(i);
            // only pictures that still need uploading get a file; other slots stay null
            if (pic.needUpLoad7ny) {
                Uri uri = Uri.parse(pic.url);
                Bitmap bitmap = ImageCompressor.loadBitmap(context, uri);
                String newImagePath = ImageCompressor.compressToFile(bitmap, 1080);
                File newImageFile = new File(newImagePath);
                files[i] = new Pair<String, File>("upalbum", newImageFile);
            }
        }

        RequestParams params = new RequestParams();
        params.put("mid", "27");
        params.put("from", "album");
        params.put("isremote", 0);
        params.put("uid", uid);
        params.put("username", username);

        HttpRequests.upload(context, ApiEndpoints.addUpload, params, files, callback);
    }

    public static void listHelpArticles(Context context, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.4");
        HttpRequests.getPath(context, ApiEndpoints.listHelp, params, callback);
    }

    public static void markMessageRead(Context context, int messageId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        params.put("msgid", messageId);
        HttpRequests.getPath(context, ApiEndpoints.oneMessage, params, callback);
    }

    public static void redeemPoint(Context context, int userId, int pointId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("pointId", pointId);
        // Redeeming sends the user id and the point id to updateRedPoint.
        HttpRequests.getPath(context, ApiEndpoints.updateRedPoint, params, callback);
    }

    public static void confirmAnnouncement(Context context, String id, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        params.put("announceId", id);
        // The user id comes from AppPrefs.getUser(), so only the announcement id is taken from the
        // caller.
        params.put("userId", AppPrefs.getUser().userid);
        HttpRequests.getPath(context, ApiEndpoints.addNoticeLog, params, callback);
    }

    public static void getInfoMessageDetail(Context context, String formCollection, String formId, String userId, String username,
                                  HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        // The userId key is always the stored user's id from AppPrefs. The userId argument is sent
        // as toUser and the username argument as fromUser.
        params.put("userId", AppPrefs.getUser().userid);
        params.put("formCollection", formCollection);
        params.put("formId", formId);
        params.put("toUser", userId);
        params.put("fromUser", username);
        HttpRequests.getPath(context, ApiEndpoints.oneInfoMessageDetail, params, callback);
    }

    public static void getInfoMessageCount(Context context, int userId, HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();
        params.put("v", "3.7");
        params.put("userId", AppPrefs.getUser().userid);
        // The userId argument goes under messageUserId, while the userId key holds the stored
        // user's id.
        params.put("messageUserId", userId);
        HttpRequests.getPath(context, ApiEndpoints.oneInfoMessageCount, params, callback);
    }

    public static void reportStartup(Context context, String appVersion, String coordinate, String location,
                                     HttpRequests.Callback callback) {
        RequestParams params = new RequestParams();

        // userId is added only when logged in, so an anonymous startup is still reported with the
        // device id alone.
        if (MainApplication.isLoggedIn()) {
            params.put("userId", AppPrefs.getUser().userid);
        }
        params.put("deviceId", AppPrefs.getDeviceId());
        params.put("app", "MCMT");
        params.put("appVersion", appVersion);
        params.put("startupDevice", "NA");
        // The device name joins manufacturer and model with a colon; for example, manufacturer X
        // and model Y give X:Y.
        params.put("deviceName", Build.MANUFACTURER + ":" + Build.MODEL);
        params.put("location", location);
        params.put("coordinate", coordinate);
        // The OS label is looked up through AppPrefs.getSdk().get with the SDK level string and
        // prefixed with "Android ".
        params.put("deviceVersion", "Android " + AppPrefs.getSdk().get(Build.VERSION.SDK));
        params.put("needJsonObject", "true");

        HttpRequests.postPath(context, ApiEndpoints.addStartupLog, params, callback);
    }
}
