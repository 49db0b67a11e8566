/*
 * Opens the user center of a goods item's owner on click, or the login screen when no user is
 * logged in; login state is checked at click time, not when the listener is built.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.action.ActionRouter;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.MainApplication;

class UserInfoClickListener implements View.OnClickListener {
	final GoodsListAdapter adapter;
	final GoodsInfo goods;

	UserInfoClickListener(GoodsListAdapter adapter, GoodsInfo goods) {
		this.adapter = adapter;
		this.goods = goods;
	}

	@Override
	public void onClick(View v) {
		if (MainApplication.isLoggedIn()) {
			ActionRouter.openUserCenter(adapter.context, goods.userId);
		} else {
			LoginActivity.start(adapter.context);
		}
	}
}
