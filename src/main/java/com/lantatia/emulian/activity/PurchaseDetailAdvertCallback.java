/*
 * Builds the advert list for PurchaseDetailNewActivity from a JSON array. Each entry is read into
 * an AdvertisementInfo, and the finished list goes to the ad adapter. Failures leave the adverts
 * as they were.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.core.HttpRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PurchaseDetailAdvertCallback implements HttpRequests.Callback {
    private final PurchaseDetailNewActivity activity;

    PurchaseDetailAdvertCallback(PurchaseDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String err) {
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        // A response that is not a JSON array throws JSONException before adList is touched.
        JSONArray jsonArray = new JSONArray(json);
        // adList becomes a new list on each response, so PurchaseDetailItemClickListener indexes
        // the latest adverts.
        activity.adList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = (JSONObject) jsonArray.get(i);
            // The advertisementInfo field is reused for each entry and ends up holding the last
            // one. getString and getInt throw on a missing key, which stops the loop before the
            // adapter is updated.
            activity.advertisementInfo = new AdvertisementInfo();
            activity.advertisementInfo.imageUrl = object.getString("image_src");
            activity.advertisementInfo.typeid = object.getString("typeid");
            activity.advertisementInfo.value = object.getString("value");
            activity.advertisementInfo.isTitleBar = object.getInt("isTitleBar");
            activity.adList.add(activity.advertisementInfo);
        }

        activity.adAdapter.setAdvertisements(activity.adList);
        activity.adAdapter.notifyDataSetChanged();
    }
}
