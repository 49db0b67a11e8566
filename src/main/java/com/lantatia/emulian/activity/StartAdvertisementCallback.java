/*
 * Loads the launch advertisement for StartActivity. The first entry of the JSON array becomes a
 * new AdvertisementInfo placed in a fresh one-item advertisementList, and its image URL is saved
 * through AppPrefs.setFlashScreenUrl. A failure sets the cover to the bundled bg_cover_normal
 * drawable.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.AdvertisementInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StartAdvertisementCallback implements HttpRequests.Callback {
    final StartActivity activity;

    StartAdvertisementCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String error) {
        activity.coverImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_cover_normal));
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        JSONArray jsonArray = new JSONArray(response);
        activity.advertisementList = new ArrayList<>();
        // Only element 0 is read, and any later entries are ignored. An empty array makes get(0)
        // throw JSONException, leaving advertisementList as the empty list created above. A
        // missing key makes getString throw in the same way.
        JSONObject jsonObject = (JSONObject) jsonArray.get(0);
        activity.advertisementInfo = new AdvertisementInfo();
        activity.advertisementInfo.imageUrl = jsonObject.getString("image_src");
        activity.advertisementInfo.typeid = jsonObject.getString("typeid");
        activity.advertisementInfo.value = jsonObject.getString("value");
        activity.advertisementList.add(activity.advertisementInfo);
        AppPrefs.setFlashScreenUrl(activity.advertisementInfo.imageUrl);
    }
}
