/*
 * Click listener that calls loadPublishes(true) on the publish-list activity each time its view is
 * tapped.
 */
package com.lantatia.emulian.activity;

import android.view.View;

class BOMyPublishRefreshClickListener implements View.OnClickListener {

	final BOMyPublishListActivity activity;

	BOMyPublishRefreshClickListener(BOMyPublishListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadPublishes(true);
	}

}
