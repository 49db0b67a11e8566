/*
 * Handles the payment record request for CertImageViewActivity. On failure it shows the message
 * and a network error state. On success it fills the image grid, or shows the empty view.
 */
package com.lantatia.emulian.activity;

import android.text.TextUtils;

import com.lantatia.emulian.adapter.ImageGridAdapter;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment record of the order: the certificate images in its "thumb" list are shown read-only in
 * the grid. No image shows the empty view.
 */
class CertImageCallback implements HttpRequests.Callback {
    final CertImageViewActivity activity;

    CertImageCallback(CertImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.toast(msg);
        // The loading view is switched to its error state in addition to the toast.
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        List<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            // optString gives an empty string when "thumb" is absent, and Gson returns null for
            // empty input, which the null check below covers.
            String[] thumbs = GsonHolder.getGson().fromJson(new JSONObject(s).optString("thumb"), String[].class);
            if (thumbs != null) {
                images.addAll(Arrays.asList(thumbs));
            }
        }
        // This covers an empty response, a missing "thumb" and an empty array alike; any of these
        // leaves the grid without an adapter.
        if (images.isEmpty()) {
            activity.loadingView.noData(EmptyViewType.EMPTY);
            return;
        }
        activity.imageGrid.setAdapter(new ImageGridAdapter<>(activity, images));
        activity.loadingView.hide();
    }
}
