/*
 * Replaces one record in the search screen's list after the record has changed. The reply is
 * parsed into a BOInfo, and the first entry whose form_id joined with form_collection equals the
 * event's change id is swapped for it at the same index. Failures are ignored.
 */
package com.lantatia.emulian.activity;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.GsonHolder;

import org.json.JSONException;

class BOInfoUpdateCallback implements HttpRequests.Callback
{
    final BOInfoSearchActivity activity;
    final BOActionEvent event;
    
    BOInfoUpdateCallback(final BOInfoSearchActivity activity, final BOActionEvent event) {
        this.activity = activity;
        this.event = event;
    }
    
    @Override
    public void onFail(final String s) {
    }
    
    @Override
    public void onSuccess(final String response) throws JSONException {
        final BOInfo boInfo = (BOInfo) GsonHolder.getGson().fromJson(response, new BOInfoTypeToken3(this).getType());
        for (final BOInfo info : this.activity.infoList) {
            // The key is a string concatenation of the two fields, so form_id "12" with
            // form_collection "a" matches the change id "12a".
            if ((info.form_id + info.form_collection).equals(this.event.getChangeId())) {
                final int index = this.activity.infoList.indexOf(info);
                this.activity.infoList.remove(index);
                this.activity.infoList.add(index, boInfo);
                // The adapter position is offset by the wrapper's header count, so with one header
                // the entry at list index 3 is redrawn at position 4.
                this.activity.infoWrapper.notifyItemChanged(this.activity.infoWrapper.getHeadersCount() + index);
                // The list was modified, so the iteration must not go on
                break;
            }
        }
    }
}
