/*
 * Handles a tap in the coupon bottom sheet by storing the chosen coupon, showing the clear icon
 * and the selected-amount label, recomputing the total and closing the sheet.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

class CouponPickListener implements OnItemClickListener {

	final OrderConfirmActivity activity;
	final BottomSheetRecyclerView view;

	CouponPickListener(OrderConfirmActivity activity, BottomSheetRecyclerView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onItemClick(View v, int position) {
		// position indexes activity.coupons directly, so the sheet must list coupons in the same
		// order as that field.
		activity.coupon = activity.coupons.get(position);
		activity.couponCloseIv.setVisibility(View.VISIBLE);
		activity.couponSelectTv.setText("已选" + MoneyUtils.format(activity.coupon.amount) + "元");
		activity.refreshTotal();
		view.dismiss();
	}

}
