/*
 * Puts the parsed slide list into the home fragment's slide view. The pull-to-refresh indicator is
 * stopped and the loading view is hidden on both outcomes.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.SlideInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class HomeSlideCallback2 implements HttpRequests.Callback {
    final HomeBOFragment fragment;

    HomeSlideCallback2(HomeBOFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        fragment.refreshView.onRefreshComplete();
        List<SlideInfo> list = GsonHolder.getGson().fromJson(content,
                new SlideListToken(this).getType());
        // An empty list leaves the current slides in place, and a null slideView skips the update.
        // The raw List cast lets the SlideInfo list pass to setData.
        if (list.size() > 0) {
            if (fragment.slideView != null) {
                fragment.slideView.setData((List) list);
            }
        }
        fragment.loadingView.hide();
    }

    @Override
    public void onFail(String message) {
        fragment.refreshView.onRefreshComplete();
        fragment.loadingView.hide();
    }
}
