/*
 * Handles the response to a publish-update event: the returned BOInfo is parsed and put into the
 * activity's publishes list in place of the entry that changed. Only that one row is then redrawn.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOMyPublishUpdateCallback implements HttpRequests.Callback {
    final BOMyPublishListActivity activity;
    final BOActionEvent event;

    BOMyPublishUpdateCallback(BOMyPublishListActivity activity, BOActionEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onSuccess(String s) throws JSONException {
        BOInfo boInfo = (BOInfo) GsonHolder.getGson().fromJson(s, new BOInfoTypeToken4(this).getType());
        for (BOInfo info : activity.publishes) {
            // The change id is built from form_id and form_collection and compared with the
            // event's id; only the first matching entry is replaced, at the same index.
            String chgId = info.form_id + info.form_collection;
            if (chgId.equals(event.getChangeId())) {
                int index = activity.publishes.indexOf(info);
                activity.publishes.remove(index);
                activity.publishes.add(index, boInfo);
                // The adapter position is offset by the header count because the wrapper adapter
                // places its headers before the list items, e.g. 1 header and index 2 give
                // position 3.
                activity.wrapperAdapter.notifyItemChanged(activity.wrapperAdapter.getHeadersCount() + index);
                // 列表已被修改，不能继续遍历
                break;
            }
        }
    }

    @Override
    public void onFail(String msg) {

    }
}
