/*
 * Handles the reply to following or unfollowing a source on BOSourceDetailActivity; isLike records
 * which of the two was requested.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;

import org.json.JSONException;

class SourceFocusCallback implements com.lantatia.emulian.core.HttpRequests.Callback {
    final BOSourceDetailActivity activity;
    final boolean isLike;

    SourceFocusCallback(BOSourceDetailActivity sourceDetailActivity, boolean flag) {
        activity = sourceDetailActivity;
        isLike = flag;
    }

    @Override
    public void onFail(String failMsg) {
        activity.stopWaiting();
        activity.toast(failMsg);
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        activity.stopWaiting();
        // Only the body "true" counts as success. It reloads the info, updates the button and
        // stores is_like as 1 or 0; otherwise a failure tip matching the request is shown.
        if ("true".equals(response)) {
            activity.loadInfo(false, true);
            activity.updateFocusButton(isLike);
            activity.detailInfo.is_like = isLike ? 1 : 0;
            // is_like was just set from isLike, so this toast always matches the requested action.
            activity.toast(activity.getString(activity.detailInfo.is_like == 1 ? R.string.bo_take_focus_suc : R.string.bo_cancel_focus_suc));
        } else {
            activity.toast(activity.getString(isLike ? R.string.bo_take_focus_fail : R.string.bo_cancel_focus_fail));
        }
    }
}
