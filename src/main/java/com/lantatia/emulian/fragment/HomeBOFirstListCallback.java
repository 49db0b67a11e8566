/*
 * Handles the response for the first location list: the JSON array is parsed into BOLocationInfo
 * objects, copied into the fragment's firstList and shown by pointing the shared list view at
 * firstAdapter.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

/**
 * 第一个位置列表请求的回调
 */
class HomeBOFirstListCallback implements HttpRequests.Callback {
    final HomeBOFragment fragment;

    HomeBOFirstListCallback(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        List<BOLocationInfo> arrayList = GsonHolder.getGson().fromJson(result, new LocationInfoListTypeToken(this).getType());

        // An empty result ends in the no-data state, as a failed request does, and the previous
        // contents of firstList stay as they were.
        if (ListUtils.isNotEmpty(arrayList)) {
            fragment.firstList.clear();
            fragment.firstList.addAll(arrayList);

            // The adapter is set on each success because the same list view also shows secondList
            // through secondAdapter.
            fragment.listView.setAdapter(fragment.firstAdapter);
            fragment.firstAdapter.notifyDataSetChanged();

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
