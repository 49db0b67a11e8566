/*
 * Handles the home page load reply for MyHomePageEditActivity. A failure switches the loading view
 * to its network error state and shows the message. A success parses the data into HomePageInfo,
 * fills the views, hides the loading view and then reloads recommended goods.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HomePageInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MyHomePageEditCallback implements HttpRequests.Callback {
    final MyHomePageEditActivity activity;

    MyHomePageEditCallback(MyHomePageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String message) {
        activity.loadingView.netErr();
        activity.toast(message);
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        activity.homePageInfo = GsonHolder.getGson().fromJson(data, HomePageInfo.class);
        activity.fillViews();
        activity.loadingView.hide();
        activity.reloadRecommendGoods();
    }
}
