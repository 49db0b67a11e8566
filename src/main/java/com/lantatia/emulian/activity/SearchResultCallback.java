package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

/**
 * Suggestions for the typed keyword. Any suggestion shows the result list in place of the hot
 * words and history; none leaves the list hidden. A failure changes nothing.
 */
class SearchResultCallback implements HttpRequests.Callback {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        List<String> suggestions = GsonHolder.getGson().fromJson(response, new StringListTypeToken(this).getType());
        activity.resultData.clear();
        if (suggestions != null) {
            activity.resultData.addAll(suggestions);
        }
        activity.resultAdapter.notifyDataSetChanged();
        if (!activity.resultData.isEmpty()) {
            activity.resultList.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.GONE);
            activity.hotLayout.setVisibility(View.GONE);
        }
    }
}
