/*
 * Product detail screen built on BaseWebViewActivity. start() puts the SPInfo and TradeType into
 * an intent and opens the item's web page with it, and initData reads both back, fills the share
 * data and labels the order button. The call button dials the item's mobile number, and the order
 * button opens OrderCommitActivity for supply items or OfferActivity otherwise. The menu offers
 * sharing and a focus toggle whose icon follows info.isFocus(), with changes sent through
 * ProductApi to SpFocusCallback or SpUnfocusCallback.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.utils.ShareUtil;

/**
 * 产品详情
 */
public class SPDetailActivity extends BaseWebViewActivity {
	/**
	 * Extra names shared by start() and initData; both sides must use the same keys.
	 */
	private static String keyInfo = "key_sp_info";
	private static String keyType = "key_type";

	private TextView callBtn;
	private TextView orderBtn;
	private TradeType type;

	SPInfo info;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_sp_detail);
	}

	@Override
	protected void findViews() {
		super.findViews();

		callBtn = (TextView) findViewById(R.id.call_btn);
		orderBtn = (TextView) findViewById(R.id.order_btn);
	}

	@Override
	protected void initData() {
		super.initData();

		// start() returns early for a null info, so an activity opened through it has info here.
		info = getIntent().getParcelableExtra(keyInfo);
		type = (TradeType) getIntent().getSerializableExtra(keyType);

		shareInfo = new ShareInfo();
		shareInfo.title = info.title;
		shareInfo.desc = info.introduce;
		shareInfo.image = info.thumb;
		shareInfo.link = info.linkurl;

		// 显示询购单或者立即报价按钮
		// 创建或刷新菜单
		supportInvalidateOptionsMenu();

		// PURCHASE shows the offer-now label; any other type, null included, shows the
		// inquiry-order label.
		if (type == TradeType.PURCHASE) {
			orderBtn.setText(R.string.offer_now);
		} else {
			orderBtn.setText(R.string.inquiry_order);
		}
	}

	@Override
	protected void initViews() {
		super.initViews();

		callBtn.setOnClickListener(this);
		orderBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
			case R.id.call_btn:
				PhoneUtils.call(mContext, info.mobile);
				break;

			case R.id.order_btn:
				// Only SUPPLY goes to order commit; every other type goes to OfferActivity with
				// just the item id.
				if (type == TradeType.SUPPLY) {
					OrderCommitActivity.start(mContext, info);
				} else {
					OfferActivity.start(mContext, info.itemid);
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.sp_detail_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The focus icon is set only once info is loaded; the supportInvalidateOptionsMenu call in
		// initData brings this method back after info is read.
		if (info != null) {
			MenuItem focusItem = menu.findItem(R.id.action_focus);

			if (info.isFocus()) {
				focusItem.setIcon(R.drawable.icon_menu_focus_true);
			} else {
				focusItem.setIcon(R.drawable.icon_menu_focus_false_gray);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_focus: // 收藏/取消收藏
				toggleFocus();
				return true;

			case R.id.action_share: // 分享
				if (info != null) {
					ShareUtil.share(this, info.title, info.introduce, info.linkurl, info.thumb);
				} else {
					toast("获取商品信息失败");
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * 收藏或取消收藏
	 */
	private void toggleFocus() {
		if (info == null) return;
		// A logged-out user is sent to login, and the focus state is left unchanged.
		if (!MainApplication.isLoggedIn()) {
			LoginActivity.start(mContext);
			return;
		}

		// 收藏/取消收藏
		if (!info.isFocus()) {
			// The focus kind code is 5 for SUPPLY and 6 for any other type. addFocus also sends
			// the area and category ids, while removeFocus needs only the item id.
			ProductApi.addFocus(mContext, type == TradeType.SUPPLY ? 5 : 6, info.itemid, info.areaid, info.catid, new SpFocusCallback(this));
		} else {
			ProductApi.removeFocus(mContext, type == TradeType.SUPPLY ? 5 : 6, info.itemid, new SpUnfocusCallback(this));
		}
	}

	/**
	 * @param context context
	 * @param info 产品信息
	 * @param type 产品类型
	 */
	public static void start(Context context, SPInfo info, TradeType type) {
		if (info == null) return;

		Intent intent = new Intent(context, SPDetailActivity.class);
		intent.putExtra(keyInfo, info);
		intent.putExtra(keyType, type);

		// The prepared intent carries the extras that initData reads back, and startWebActivity
		// receives it together with the item's link and title.
		startWebActivity(context, info.linkurl, info.title, true, true, intent);
	}
}
