/*
 * Handles the server reply after a BO publish request made by BOInfoPublishAndEditActivity, and
 * ends the waiting state first on both paths. On success it parses the reply into a BOInfo, shows
 * a tip and posts an "add" BOActionEvent over EventBus. It then opens BOSourceDetailActivity for
 * the new record and closes the editor. On failure it only shows the server message.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

class BOPublishCallback implements HttpRequests.Callback {
    final BOInfoPublishAndEditActivity activity;

    BOPublishCallback(BOInfoPublishAndEditActivity bOInfoPublishAndEditActivity) {
        this.activity = bOInfoPublishAndEditActivity;
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        this.activity.stopWaiting();
        BOInfo bOInfo = (BOInfo) GsonHolder.getGson().fromJson(str, new BOInfoTypeToken2(this).getType());
        this.activity.toast(R.string.bo_publish_success_tip);
        BOActionEvent bOActionEvent = new BOActionEvent();
        bOActionEvent.setActionType("add");
        org.greenrobot.eventbus.EventBus.getDefault().post(bOActionEvent);
        // A null or empty form_id or form_collection is replaced by "" before being passed on,
        // together with the fixed request code 1005.
        BOSourceDetailActivity.start(this.activity.mContext, StringUtils.isEmpty(bOInfo.form_id) ? "" : bOInfo.form_id, StringUtils.isEmpty(bOInfo.form_collection) ? "" : bOInfo.form_collection, 1005);
        // The editor is finished only after the detail screen has been started.
        this.activity.finish();
    }

    @Override
    public void onFail(String str) {
        this.activity.stopWaiting();
        this.activity.toast(str);
    }
}
