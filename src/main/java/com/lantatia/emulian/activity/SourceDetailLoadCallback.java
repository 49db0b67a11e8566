/*
 * Handles the detail request for SourceDetailActivity and remembers whether it was a reload. A
 * failure hides the app bar and shows loadingView's network error.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class SourceDetailLoadCallback implements HttpRequests.Callback {
    final SourceDetailActivity activity;
    final boolean reload;

    SourceDetailLoadCallback(SourceDetailActivity sourceDetailActivity, boolean reload) {
        this.activity = sourceDetailActivity;
        this.reload = reload;
    }

    @Override
    public void onFail(String str) {
        this.activity.appBarLayout.setVisibility(View.GONE);
        this.activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String str) throws JSONException {
        // sourceInfo is set before onSourceInfoLoaded runs, so that method can read the parsed
        // object as well as the raw string and the reload flag.
        this.activity.sourceInfo = GsonHolder.getGson().fromJson(str, MetaSourceInfo.class);
        this.activity.onSourceInfoLoaded(str, this.reload);
    }
}
