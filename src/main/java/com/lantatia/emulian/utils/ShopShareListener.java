/*
 * Share-board click handler that reports a shop share before sharing. When the parameters carry a
 * shop number it shows a waiting indicator and sends the report, and ShareAfterLoginCallback then
 * runs the share. Otherwise it shares on the clicked platform at once.
 */
package com.lantatia.emulian.utils;

import android.app.Activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ShopApi;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.Map;

final class ShopShareListener implements ShareBoardlistener {
    final Map params;
    final Activity activity;
    final ShareAction shareAction;

    ShopShareListener(Map params, Activity activity, ShareAction shareAction) {
        this.params = params;
        this.activity = activity;
        this.shareAction = shareAction;
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Only the presence of the key is checked; its value is cast to String below.
        if (params.containsKey("shopNumber")) {
            ((BaseActivity) activity).waitingSomething(activity.getString(R.string.working));
            // With no logged-in user the report sends "0" as the user id; the platform is sent as
            // its enum name, for example "QQ".
            ShopApi.reportShopShare(activity, AppPrefs.getUser() != null ? String.valueOf(AppPrefs.getUser().userid) : "0",
                    share_media.toString(), (String) params.get("shopNumber"), new ShareAfterLoginCallback(this, share_media));
        } else {
            // Without a shop number the share is not reported and goes straight to the clicked
            // platform.
            shareAction.setPlatform(share_media);
            shareAction.share();
        }
    }
}
