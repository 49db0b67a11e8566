/*
 * Fills the help center list from a response: the JSON is parsed into HelpCenterItemInfo objects
 * through HelpCenterListType and replaces activity.items, then the state view shows the list, an
 * empty notice, or on failure a network error.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.HelpCenterItemInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.ListUtils;

import java.util.List;

import org.json.JSONException;

class HelpCenterCallback implements HttpRequests.Callback {

    final HelpCenterActivity activity;

    HelpCenterCallback(HelpCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stateView.netErr();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        List<HelpCenterItemInfo> helpCenterItemInfo = (List<HelpCenterItemInfo>) GsonHolder.getGson().fromJson(result, new HelpCenterListType(this).getType());
        // Clearing first makes each response replace the old items; a null parse leaves the list
        // empty, which falls through to noData.
        activity.items.clear();
        if (helpCenterItemInfo != null) {
            activity.items.addAll(helpCenterItemInfo);
        }
        if (ListUtils.isNotEmpty(activity.items)) {
            // The adapter is notified only when there are items to show.
            activity.adapter.notifyDataSetChanged();
            activity.stateView.hide();
        } else {
            activity.stateView.noData();
        }
    }
}
