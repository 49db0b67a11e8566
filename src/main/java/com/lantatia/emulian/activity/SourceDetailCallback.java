/*
 * Handles the advertisement request of SourceDetailActivity. On success it parses the reply with
 * Gson into the activity's advertisements. Then it shows the app bar and binds or refreshes the
 * detail, or, if sourceInfo is still null, hides the bar and shows a network error.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import java.util.List;

import org.json.JSONException;

import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

class SourceDetailCallback implements HttpRequests.Callback {

    final SourceDetailActivity activity;
    final boolean reload;
    final String filter;

    SourceDetailCallback(SourceDetailActivity activity, boolean flag, String s) {
        this.activity = activity;
        reload = flag;
        filter = s;
    }

    @Override
    public void onFail(String s) {
        // Any failure shows the loading view's network-error state.
        activity.loadingView.netErr();
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        activity.advertisements = (List) GsonHolder.getGson().fromJson(s, new AdvertisementListType(this).getType());
        if (activity.sourceInfo != null) {
            activity.appBarLayout.setVisibility(View.VISIBLE);
            // A first load binds the full detail with the filter given at construction; a reload
            // only refreshes the focus icon.
            if (!reload) {
                activity.bindDetail(filter);
            } else {
                activity.updateFocusIcon();
            }
            activity.loadingView.hide();
        } else {
            activity.appBarLayout.setVisibility(View.GONE);
            activity.loadingView.netErr();
        }
    }

}
