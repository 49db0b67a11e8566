package com.lantatia.emulian.core;

import com.lantatia.emulian.bean.NotificationInfo;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

/**
 * Stores the red-point counts and redraws the badges from them. The message-centre and Me dots
 * are redrawn only on a first fetch (start or resume); a later fetch, made right after a dot was
 * cleared, updates the BO badge only, so a count that the server has not cleared yet does not
 * bring the dot back.
 */
class NotificationInfoCallback implements HttpRequests.Callback {
    final BaseActivity activity;
    final boolean first;

    NotificationInfoCallback(BaseActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<NotificationInfo> infos = GsonHolder.getGson().fromJson(response, new NotificationListType().getType());
        AppPrefs.setNotificationInfo(infos);
        activity.refreshBOInfoUnreadCount();
        if (first) {
            activity.refreshPointStatus();
        }
    }

    /**
     * A failed fetch keeps the counts stored before.
     */
    @Override
    public void onFail(String msg) {
    }
}
