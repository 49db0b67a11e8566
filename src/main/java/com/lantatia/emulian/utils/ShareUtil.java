/*
 * Opens the social share board with title, text, link and image, and fetches a user's profile from
 * a social platform. The public share methods all go to shareWithOptions, which builds the
 * platform list and, when login parameters are given, installs ShopShareListener so a board click
 * can first report the share. fetchUserInfo shows a progress dialog and hands the SDK result to
 * LoginAuthListener, which converts it for the caller's callback.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.view.CustomProgressDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareUtil {
    private static final String TAG = "UmengUtil";

    /**
     * Shares with the default WeChat platforms and no board click callback.
     */
    public static void share(final Activity act, String title, String description, String siteUrl, String imgUrl) {
        shareWithOptions(act, title, description, siteUrl, imgUrl, null, null);
    }

    /**
     * Shares to the platforms named in the comma-separated channel codes, with optional login
     * parameters.
     */
    public static void shareTo(Activity act, String title, String description, String siteUrl, String imgUrl, String shareChanels, Map<String, String> paramsForLogin) {
        shareWithOptions(act, title, description, siteUrl, imgUrl, shareChanels, paramsForLogin);
    }

    /**
     * Shares with the default platforms; non-null parameters install the board click callback.
     */
    public static void shareWithCallback(Activity activity, String title, String description, String siteUrl, String imgUrl, Map<String, String> paramsForLogin) {
        shareWithOptions(activity, title, description, siteUrl, imgUrl, null, paramsForLogin);
    }

    /**
     * Board position, circular icons and a visible cancel button are set the same way for every
     * share.
     */
    public static void shareWithOptions(final Activity activity, String title, String description, String siteUrl, String imgUrl, String shareChanels, Map<String, String> paramsForLogin) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);

        // A null or empty description is replaced with a fixed default text.
        if (TextUtils.isEmpty(description))
            description = "优材宝，全产业链服务平台";

        // comma separated channel codes, WeChat and WeChat moments by default
        SHARE_MEDIA[] platforms;
        if (!TextUtils.isEmpty(shareChanels)) {
            // For example, "WX,QQ" gives [WEIXIN, QQ]. Spaces around codes are trimmed, and
            // unmatched codes are skipped.
            String[] shareArray = shareChanels.split(",");
            List<SHARE_MEDIA> platformList = new ArrayList<SHARE_MEDIA>();
            for (int i = 0; i < shareArray.length; i++) {
                SHARE_MEDIA media = toShareMedia(shareArray[i].trim());
                if (media != null)
                    platformList.add(media);
            }
            // If no code matches, this yields an empty list of platforms rather than falling back
            // to the defaults.
            platforms = platformList.toArray(new SHARE_MEDIA[platformList.size()]);
        } else {
            platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        }
        ShareAction action = new ShareAction(activity);
        // Without login parameters no board click callback is set, so ShopShareListener and its
        // share report are skipped.
        if (paramsForLogin != null)
            action.setShareboardclickCallback(new ShopShareListener(paramsForLogin, activity, action));
        // Configures the action with the platforms, text, title, link and image, then opens the
        // board with the config above.
        action.setDisplayList(platforms)
                .withText(description)
                .withTitle(title)
                .withTargetUrl(siteUrl)
                .withMedia(new UMImage(activity, imgUrl))
                .open(config);

    }

    /**
     * Requests the user's profile from the given platform; the result reaches the callback through
     * LoginAuthListener.
     */
    public static void fetchUserInfo(Activity act, SHARE_MEDIA sm, HttpRequests.Callback callback) {
        UMShareAPI umShareAPI = UMShareAPI.get(act);
        loadPlatformInfo(act, umShareAPI, sm, callback);
    }

    private static void loadPlatformInfo(final Activity act, UMShareAPI shareAPI, SHARE_MEDIA sm, HttpRequests.Callback callback) {
        // The dialog is shown before the request is made, and LoginAuthListener dismisses it when
        // the SDK answers.
        final CustomProgressDialog progressDialog = ClickUtils.createProgressDialog(act, "正在获取平台数据...");
        progressDialog.show();
        shareAPI.getPlatformInfo(act, sm, new LoginAuthListener(progressDialog, sm, act, callback));
    }

    /**
     * Matching is exact and case-sensitive: "WX" gives WEIXIN, while "wx" or an unknown code gives
     * null.
     */
    private static SHARE_MEDIA toShareMedia(String share) {
        if (share.equals("WX"))
            return SHARE_MEDIA.WEIXIN;
        else if (share.equals("WX_CIRCLE"))
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        else if (share.equals("QQ"))
            return SHARE_MEDIA.QQ;
        return null;
    }
}
