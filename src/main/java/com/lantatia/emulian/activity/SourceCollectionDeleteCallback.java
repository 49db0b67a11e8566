/*
 * Handles the remove-from-collection reply for BOSourceDetailActivity, mirroring the add callback.
 * A "true" reply switches the collection action off, sets is_collection to 0, shows a success
 * toast and posts a collection_delete BOActionEvent. Any other reply shows the cancel-failure
 * toast.
 */
package com.lantatia.emulian.activity;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

class SourceCollectionDeleteCallback implements HttpRequests.Callback {
    final BOSourceDetailActivity activity;

    SourceCollectionDeleteCallback(BOSourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        activity.stopWaiting();
        activity.toast(msg);
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        activity.stopWaiting();
        // Only the exact string "true" counts as success. Any other reply leaves is_collection as
        // it was.
        if ("true".equals(json)) {
            activity.openCollectionAction(false);
            activity.detailInfo.is_collection = 0;
            activity.toast(activity.getString(R.string.bo_cancel_collection_suc));
            BOActionEvent event = new BOActionEvent(activity.itemId, activity.collectionId);
            event.setActionType("collection_delete");
            EventBus.getDefault().post(event);
        } else {
            activity.toast(activity.getString(R.string.bo_cancel_collection_fail));
        }
    }
}
