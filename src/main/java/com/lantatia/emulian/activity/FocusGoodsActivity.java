/*
 * Lists goods from followed sellers using the shared pull-to-refresh base. The base requests
 * getUrl with createParams, parses the body with getResponseType and renders items through
 * GoodsListAdapter. It also subscribes to FocusEvent on the event bus and reloads when one
 * arrives.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GoodsListAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.FocusEvent;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我关注的卖家商品
 *
 */
public class FocusGoodsActivity extends BasePullToRefreshListViewActivity<GoodsInfo> {

	public static void start(Context context) {
		context.startActivity(new Intent(context, FocusGoodsActivity.class));
	}

	@Override
	protected RequestParams createParams() {
		// Asks the listFocus endpoint for the current user's followed items of type wgoods.
		RequestParams params = new RequestParams();
		params.put("userid", MainApplication.getCurrentUser().userid);
		params.put("type", "wgoods");
		return params;
	}

	@Override
	protected Type getResponseType() {
		return new GoodsListTypeToken3(this).getType();
	}

	@Override
	protected String getUrl() {
		return ApiEndpoints.listFocus;
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new GoodsListAdapter(mContext, items);
	}

	@Override
	protected void setupListView() {
		super.setupListView();
		// Replaces the default divider with a transparent gap of the configured height over a gray
		// list background.
		listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_source_divider_height));
		listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread after a follow change and reloads the list through
	 * requestData(true).
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFocusSuc(FocusEvent event) {
		requestData(true);
	}

	@Override
	protected void setContentView() {
		// Registration here is paired with unregistration in onDestroy. EventBus throws if the
		// same subscriber registers twice, so the pair must stay matched.
		super.setContentView();
		// register event
		EventBus.getDefault().register(this);
	}

}
