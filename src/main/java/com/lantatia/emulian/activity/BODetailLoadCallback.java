/*
 * Handles the reply to a detail request for BOSourceDetailActivity. Gson parses the JSON into the
 * activity's detailInfo, using the type that BODetailCallback supplies for this callback. A null
 * result shows the empty view in both modes. With showLike set, only the like count text changes,
 * an empty like value shows as 0, and failures are silent. Otherwise a failure shows the network
 * error view, and a success binds the data with the refresh flag and then hides the loading view.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StringUtils;

import org.json.JSONException;

class BODetailLoadCallback implements HttpRequests.Callback {
    final BOSourceDetailActivity activity;
    final boolean showLike;
    final boolean refresh;

    BODetailLoadCallback(BOSourceDetailActivity activity, boolean showLike, boolean refresh) {
        this.activity = activity;
        this.showLike = showLike;
        this.refresh = refresh;
    }

    @java.lang.Override
    public void onFail(String message) {
        if (!showLike) {
            activity.loadingView.netErr();
        }
    }

    @java.lang.Override
    public void onSuccess(String info) throws JSONException {
        activity.detailInfo = GsonHolder.getGson().fromJson(info, new BODetailCallback(this).getType());
        if (activity.detailInfo == null) {
            activity.loadingView.noData(EmptyViewType.BO_DETAIL_INFO);
        } else {
            if (showLike) {
                activity.likeCountView.setText(StringUtils.isEmpty(activity.detailInfo.like) ? "0" : activity.detailInfo.like);
            } else {
                activity.bindData(refresh);
                activity.loadingView.hide();
            }
        }
    }
}
