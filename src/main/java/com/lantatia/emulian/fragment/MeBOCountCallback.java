/*
 * Makes the Me BO fragment's count view visible and shows the count returned by the server in it;
 * a failure leaves the view unchanged.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

class MeBOCountCallback implements HttpRequests.Callback {
    final MeBOFragment fragment;

    MeBOCountCallback(MeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        fragment.countView.setVisibility(View.VISIBLE);
        // An empty reply is shown as 0 rather than blank.
        fragment.countView.setText(StringUtils.isEmpty(content) ? "0" : content);
    }

    @Override
    public void onFail(String message) {
    }
}
