/*
 * Shows the pending order total as a badge on the Me fragment, and hides the badge when the total
 * is not positive.
 */
package com.lantatia.emulian.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lantatia.emulian.bean.WOrderNum;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class MeOrderNumCallback implements HttpRequests.Callback {

    final MeFragment fragment;

    MeOrderNumCallback(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // An empty reply returns before any change, so the badge keeps its earlier visibility and
        // text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        WOrderNum ordernum = GsonHolder.getGson().fromJson(content, WOrderNum.class);
        if (ordernum == null || ordernum.totalNum <= 0) {
            fragment.orderNumView.setVisibility(View.GONE);
            return;
        }
        fragment.orderNumView.setVisibility(View.VISIBLE);
        // Totals above 99 are shortened to an ellipsis. For example, 150 shows the ellipsis, while
        // 42 shows 42.
        if (ordernum.totalNum > 99) {
            fragment.orderNumView.setText("…");
        } else {
            fragment.orderNumView.setText(String.valueOf(ordernum.totalNum));
        }

    }

    @Override
    public void onFail(String message) {
    }

}
