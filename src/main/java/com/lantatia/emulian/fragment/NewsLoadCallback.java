/*
 * Parses the slide list response and hands it to the news fragment's banner; failures are ignored.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class NewsLoadCallback implements HttpRequests.Callback {

    final NewsFragment fragment;

    NewsLoadCallback(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        // Gson builds the list of SlideInfo from the generic type captured by SlideListTypeToken.
        List<SlideInfo> slideList = GsonHolder.getGson().fromJson(response, new SlideListTypeToken(this).getType());
        // An empty list, or a missing banner fragment, leaves the current banner untouched.
        if (slideList.size() > 0) {
            if (fragment.bannerFragment != null) {
                fragment.bannerFragment.setData((List) slideList);
            }
        }
    }

    @Override
    public void onFail(String hint) {
    }
}
