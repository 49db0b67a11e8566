/*
 * Handles the order response for the refund screen by parsing it, binding it to the views, loading
 * order detail and pre-filling the refund form. On failure it shows the message and puts the
 * loading view into its network-error state.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.MoneyUtils;

import org.json.JSONException;

class ApplyRefundOrderCallback implements HttpRequests.Callback {

	final ApplyRefundActivity activity;

	ApplyRefundOrderCallback(ApplyRefundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFail(String message) {
		activity.toast(message);
		activity.loadingView.netErr();
	}

	@Override
	public void onSuccess(String data) throws JSONException {
		activity.orderInfo = GsonHolder.getGson().fromJson(data, WOrderInfo.class);
		// bindOrderInfo runs before the null check, so it also receives null when the body parses
		// to nothing.
		activity.bindOrderInfo(activity.orderInfo);
		if (activity.orderInfo != null) {
			activity.loadOrderDetail();
			// When the launching intent carries applyType "buyer_change_order", the form is filled
			// from the existing after-sale order; otherwise the amount defaults to the order's
			// deposit.
			if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("applyType"))
					&& activity.getIntent().getStringExtra("applyType").equals("buyer_change_order")) {
				activity.amountEt.setText(MoneyUtils.format("" + activity.orderInfo.afterSaleOrder.amount));
				activity.selectCategoryTv.setText(activity.orderInfo.afterSaleOrder.reason);
				activity.noteEt.setText(activity.orderInfo.afterSaleOrder.note);
			} else {
				activity.amountEt.setText(MoneyUtils.format(activity.order.deposit));
			}
		} else {
			activity.loadingView.netErr();
		}
	}

}
