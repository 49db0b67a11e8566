/*
 * Turns the social SDK's user-info result into a RemoteUser JSON string for an HttpRequests
 * callback. ShareUtil creates it with a progress dialog already showing; the complete, error and
 * cancel paths each dismiss that dialog and then report to the callback. Field names in the map
 * differ by platform, so a switch on the requested platform picks which keys fill the user.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.lantatia.emulian.bean.RemoteUser;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;

final class LoginAuthListener implements UMAuthListener {
    final CustomProgressDialog progressDialog;
    /**
     * Platform requested when the listener was made; the switch uses this, not the platform passed
     * into onComplete.
     */
    final SHARE_MEDIA shareMedia;
    final Activity activity;
    final HttpRequests.Callback callback;

    LoginAuthListener(CustomProgressDialog progressDialog, SHARE_MEDIA shareMedia, Activity activity, HttpRequests.Callback callback) {
        this.progressDialog = progressDialog;
        this.shareMedia = shareMedia;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // only the keys are logged, the values hold access tokens
        Log.d("UmengUtil", "getUserInfo: " + (map != null ? map.keySet() : null));
        progressDialog.dismiss();
        // A null map is treated as a failure and reported with the fixed failure message.
        if (map != null) {
            RemoteUser remoteUser = new RemoteUser();
            switch (shareMedia) {
                case QQ:
                    remoteUser.loginSite = "qq";
                    remoteUser.openid = map.get("openid");
                    remoteUser.avatar = map.get("profile_image_url");
                    remoteUser.nickname = map.get("screen_name");
                    // Only the exact value "男" maps to 1; any other value or a missing gender
                    // gives 2.
                    if ("男".equals(map.get("gender")))
                        remoteUser.gender = 1;
                    else
                        remoteUser.gender = 2;
                    break;
                case WEIXIN:
                    remoteUser.loginSite = "weixin";
                    remoteUser.openid = map.get("openid");
                    remoteUser.unionid = map.get("unionid");
                    remoteUser.avatar = map.get("profile_image_url");
                    remoteUser.nickname = map.get("screen_name");
                    // WeChat reports gender as a string, so only "1" gives 1 and anything else
                    // gives 2; this platform also fills unionid.
                    if ("1".equals(map.get("gender")))
                        remoteUser.gender = 1;
                    else
                        remoteUser.gender = 2;
                    break;
                case SINA:
                    remoteUser.loginSite = "sina";
                    // Weibo supplies its user id under "uid", which is stored as openid; gender
                    // "m" gives 1, others 2.
                    remoteUser.openid = map.get("uid");
                    remoteUser.avatar = map.get("profile_image_url");
                    remoteUser.nickname = map.get("screen_name");
                    // Shows the nickname as a short toast; the + "" turns a null nickname into
                    // "null" rather than failing.
                    Toast.makeText(activity, remoteUser.nickname + "", Toast.LENGTH_SHORT).show();
                    if ("m".equals(map.get("gender")))
                        remoteUser.gender = 1;
                    else
                        remoteUser.gender = 2;
                    break;
                // Other platforms leave the RemoteUser fields unset, and the unset user is still
                // serialized and reported as success.
                default:
                    break;
            }
            // A JSONException thrown by the callback is only printed, so no onFail follows it.
            try {
                callback.onSuccess(GsonHolder.getGson().toJson(remoteUser));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.onFail("获取用户信息失败");
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // The stack trace is printed and the callback gets the same failure message used for a
        // null map.
        throwable.printStackTrace();
        progressDialog.dismiss();
        callback.onFail("获取用户信息失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        // Cancelling is reported as a failure, so callers cannot tell it apart from an error.
        progressDialog.dismiss();
        callback.onFail("获取用户信息失败");
    }
}
