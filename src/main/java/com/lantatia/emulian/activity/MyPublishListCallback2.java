/*
 * Parses the reply into a list through MyPublishListTypeToken and passes it to
 * BOMyPublishListActivity.showCategoryPicker. The waiting indicator stops on both outcomes, and
 * failures are toasted.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.core.HttpRequests.Callback;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class MyPublishListCallback2 implements Callback {
    final BOMyPublishListActivity activity;

    MyPublishListCallback2(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        activity.stopWaiting();
    }

    @Override
    public void onSuccess(String t) throws JSONException {
        activity.stopWaiting();
        // The list is raw, so its element type is whatever the token declares.
        List data = GsonHolder.getGson().fromJson(t, new MyPublishListTypeToken(this).getType());

        activity.showCategoryPicker(data);
    }
}
