/*
 * Gates the publish step of BOInfoPublishAndEditActivity on a pre-check response, parsed as a list
 * of integer lists through IntListListToken. Only a list that ListUtils.isEmpty accepts lets
 * uploadImagesAndSubmit run; any entries stop the flow.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class BOInfoEditCallback2 implements HttpRequests.Callback {
    final BOInfoPublishAndEditActivity activity;

    BOInfoEditCallback2(BOInfoPublishAndEditActivity activity) {
        this.activity = activity;
    }

    public void onFail(String errMsg) {
        this.activity.toast(errMsg);
        this.activity.stopWaiting();
    }

    public void onSuccess(String result) throws JSONException {
        List list = (List)GsonHolder.getGson().fromJson(result, (new IntListListToken(this)).getType());
        if (ListUtils.isEmpty(list)) {
            // stopWaiting is not called on this branch, so the waiting state carries on into
            // uploadImagesAndSubmit.
            this.activity.uploadImagesAndSubmit();
        } else {
            // Any returned entry blocks submission and shows the tip instead.
            this.activity.stopWaiting();
            this.activity.showSensitiveWordTip();
        }

    }
}
