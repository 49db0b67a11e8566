/*
 * Parses the response as a JSON string into the activity's shopSequence, then calls
 * loadContactCard once the field is set; failure shows the network error state and the message.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MyBusinessCardStringCallback implements HttpRequests.Callback {

    final MyBusinessCardEditActivity activity;

    MyBusinessCardStringCallback(MyBusinessCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.loadingView.netErr();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        activity.shopSequence = GsonHolder.getGson().fromJson(result, String.class);
        activity.loadContactCard();
    }
}
