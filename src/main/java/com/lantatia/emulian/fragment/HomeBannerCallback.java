/*
 * Shows the purchase banner on the home page from the first entry of a JSON array: the image goes
 * into purchaseAdView through FrescoUtil, and typeid, value and isTitleBar are kept in
 * purchaseAdvertisement for later taps. An empty array or a failed request hides the view.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.FrescoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页banner的回调
 */
class HomeBannerCallback implements HttpRequests.Callback {
    final HomeFragment homeFragment;

    HomeBannerCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // The view is made visible first so that a non-empty response shows it again even after an
        // earlier call hid it.
        homeFragment.purchaseAdView.setVisibility(View.VISIBLE);
        JSONArray dataJson = new JSONArray(content);
        if (dataJson.length() > 0) {
            JSONObject itemObject = (JSONObject) dataJson.get(0);
            String imgUrl = itemObject.getString("image_src");
            FrescoUtil.setImageUrl(homeFragment.purchaseAdView, imgUrl);

            homeFragment.purchaseAdvertisement = new AdvertisementInfo();
            homeFragment.purchaseAdvertisement.typeid = itemObject.getString("typeid");
            homeFragment.purchaseAdvertisement.value = itemObject.getString("value");
            homeFragment.purchaseAdvertisement.isTitleBar = itemObject.getInt("isTitleBar");
        } else {
            homeFragment.purchaseAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFail(String content) {
        homeFragment.purchaseAdView.setVisibility(View.GONE);
    }
}
