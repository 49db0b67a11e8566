/*
 * Opens the tapped help-center item's linkurl in the in-app web view, using the context held by
 * the HelpCenterAdapter that created the listener.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.HelpCenterItemInfo;

class HelpCenterItemClickListener implements View.OnClickListener {
	final HelpCenterActivity.HelpCenterAdapter section;
	final HelpCenterItemInfo item;

	HelpCenterItemClickListener(HelpCenterActivity.HelpCenterAdapter section, HelpCenterItemInfo item) {
		this.section = section;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		BaseWebViewActivity.openUrl(section.context, item.linkurl);
	}
}
