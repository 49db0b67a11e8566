// Stand-in for Umeng share's UMShareAPI (not on any registry): sign-in is cancelled unless setProfile gave a profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    /** The action code Umeng reports for fetching the user's profile. */
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> profile;

    /** Sets the profile the next sign-ins complete with; null makes them cancelled again. */
    public static void setProfile(Map<String, String> platformProfile) {
        profile = platformProfile;
    }

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (profile != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, profile);
        } else {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        }
    }
}
