/*
 * Loads the coupon list for OrderConfirmActivity and controls whether its coupon row appears.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.CouponInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;

/**
 * The user's unused coupons: they fill the coupon sheet, and the coupon row is hidden when there
 * are none.
 */
class CouponListCallback implements HttpRequests.Callback {
    final OrderConfirmActivity activity;

    CouponListCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        // A failed request only hides the row and leaves activity.coupons as it was.
        activity.couponLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        CouponInfo[] coupons = GsonHolder.getGson().fromJson(response, CouponInfo[].class);
        // A new list replaces the old one on every success, so coupons never accumulate across
        // calls.
        activity.coupons = new ArrayList<>();
        if (coupons != null) {
            activity.coupons.addAll(Arrays.asList(coupons));
        }
        // The row shows only when at least one coupon parsed, so a null or empty array hides it.
        activity.couponLayout.setVisibility(activity.coupons.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
