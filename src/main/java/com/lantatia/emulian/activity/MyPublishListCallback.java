package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

/**
 * Count of the user's publishes, shown in the title as "我的发布(n)". Empty content counts as 0;
 * a failure keeps the title.
 */
class MyPublishListCallback implements HttpRequests.Callback {
    final BOMyPublishListActivity activity;

    MyPublishListCallback(BOMyPublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        activity.setTitle(activity.getString(R.string.bo_my_publish_list_title,
                StringUtils.isEmpty(content) ? "0" : content));
    }
}
