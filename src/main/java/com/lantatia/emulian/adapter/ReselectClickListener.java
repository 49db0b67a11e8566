/*
 * Forwards a click to the filter adapter's listener as onReselectClick, ignoring it when no
 * listener has been set.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

class ReselectClickListener implements View.OnClickListener {
	final MarketFilterAdapter adapter;

	ReselectClickListener(MarketFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null) {
			adapter.listener.onReselectClick();
		}
	}
}
