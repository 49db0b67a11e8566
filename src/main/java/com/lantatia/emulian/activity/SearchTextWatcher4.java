/*
 * Reacts to each edit in the search box. It hides the result list, then requests suggestions for
 * the trimmed text or, when the box is empty, shows the hot-search and history sections.
 */
package com.lantatia.emulian.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.HttpHelper;

class SearchTextWatcher4 implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher4(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.resultList.setVisibility(View.GONE);
		// Length is checked before trimming, so text made only of spaces still requests
		// suggestions with an empty string.
		if (s.length() != 0) {
			// 加载提示
			activity.loadSuggestions(s.toString().trim());
		} else {
			// 展示热门搜索和历史记录
			activity.historyLayout.setVisibility(View.VISIBLE);
			activity.hotLayout.setVisibility(View.VISIBLE);
		}
		// Sends a GET to suggestSearch after every edit, whether or not the box is empty.
		HttpHelper
				.getInstance()
				.send(HttpRequests
						.buildUrl(ApiEndpoints.suggestSearch, HttpRequests.HttpMethod.GET));
	}

}
