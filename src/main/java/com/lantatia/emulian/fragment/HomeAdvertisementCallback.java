/*
 * Fills the home advertisement from the first array element: its image_src is loaded into advImage
 * with Glide, and typeid, value and isTitleBar are copied into a new AdvertisementInfo on the
 * fragment. The loading view is hidden on both success and failure.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeAdvertisementCallback implements HttpRequests.Callback {
    final HomeFragment homeFragment;

    HomeAdvertisementCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        JSONArray dataJson = new JSONArray(content);
        // get(0) on an empty array throws JSONException, which leaves this method before the
        // loading view is hidden.
        JSONObject itemObject = (JSONObject) dataJson.get(0);
        String imgUrl = itemObject.getString("image_src");

        // 设置广告图片
        com.bumptech.glide.Glide.with(homeFragment.context).load(imgUrl).into(homeFragment.advImage);
        homeFragment.advertisement = new AdvertisementInfo();
        homeFragment.advertisement.typeid = itemObject.getString("typeid");
        homeFragment.advertisement.value = itemObject.getString("value");
        homeFragment.advertisement.isTitleBar = itemObject.getInt("isTitleBar");

        homeFragment.loadingView.hide();
    }

    @Override
    public void onFail(String content) {
        homeFragment.loadingView.hide();
    }
}
