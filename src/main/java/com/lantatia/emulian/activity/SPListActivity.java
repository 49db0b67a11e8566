/*
 * Hosts an SPListFragment in the single-fragment layout. start() packs the trade type, the SEARCH
 * list mode and the keyword into a bundle, createFragment hands that bundle to the fragment, and
 * initData uses the keyword as the screen title.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lantatia.emulian.fragment.SPListFragment;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;

public class SPListActivity extends SingleFragmentActivity {
	private static String titleKey = "key_title";
	private static String bundleKey = "key_bundle";

	@Override
	protected Fragment createFragment() {
		return SPListFragment.newInstance(getIntent().getBundleExtra(bundleKey));
	}

	@Override
	protected void initData() {
		String title = getIntent().getStringExtra(titleKey);
		// A null or empty keyword title falls back to the fixed list label.
		setTitle(TextUtils.isEmpty(title) ? "列表" : title);
	}

	/**
	 * @param context 上下文
	 * @param keyword keyword
	 * @param type 交易类型
	 */
	public static void start(Context context, String keyword, TradeType type) {
		Intent intent = new Intent(context, SPListActivity.class);

		Bundle bundle = new Bundle();
		bundle.putSerializable(SPListFragment.KEY_TYPE, type);
		bundle.putSerializable(SPListFragment.KEY_LOCATION, ListMode.SEARCH);
		// The keyword is stored under a literal key rather than a fragment constant, so the
		// fragment must read that same name.
		bundle.putString("keyword", keyword);

		intent.putExtra(bundleKey, bundle);
		intent.putExtra(titleKey, keyword);

		context.startActivity(intent);
	}
}
