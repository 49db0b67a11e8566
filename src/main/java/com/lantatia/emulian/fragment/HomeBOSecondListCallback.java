/*
 * Handles the response for the second location list: the parsed BOLocationInfo items replace the
 * contents of secondList, and the fragment's single list view is switched to secondAdapter.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 第二个位置列表请求的回调
 */

class HomeBOSecondListCallback implements HttpRequests.Callback {
    final HomeBOFragment fragment;

    HomeBOSecondListCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        List<BOLocationInfo> arrayList = GsonHolder.getGson().fromJson(result, new LocationInfoListTypeToken2(this).getType());

        // Only a non-empty result replaces secondList and hides the loading view; otherwise the
        // loading view shows no data and the list is untouched.
        if (ListUtils.isNotEmpty(arrayList)) {
            fragment.secondList.clear();
            fragment.secondList.addAll(arrayList);

            // Whichever list callback succeeds last decides which adapter the shared list view
            // shows.
            fragment.listView.setAdapter(fragment.secondAdapter);
            fragment.secondAdapter.notifyDataSetChanged();

            fragment.loadingView.hide();
        } else {
            fragment.loadingView.noData();
        }
    }

    @Override
    public void onFail(String error) {
        fragment.loadingView.noData();
    }
}
