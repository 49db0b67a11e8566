/*
 * Handles the server reply after a list entry changes. The returned JSON is parsed into a BOInfo
 * and put into the fragment's adapter in place of the entry whose form_id plus form_collection
 * equals the event's change id.
 */
package com.lantatia.emulian.fragment;

import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.utils.GsonHolder;

import java.util.List;

import org.json.JSONException;

class BOUpdateCallback implements HttpRequests.Callback {
    final HomeBOListFragment fragment;
    final BOActionEvent event;

    BOUpdateCallback(HomeBOListFragment fragment, BOActionEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    /**
     * A failed request is ignored, so the list keeps its old entry.
     */
    @Override
    public void onFail(String errorMessage) {
    }

    @Override
    public void onSuccess(String json) throws JSONException {
        BOInfo boInfo = (BOInfo) GsonHolder.getGson().fromJson(json, new BOInfoTypeToken(this).getType());
        List<BOInfo> infos = fragment.adapter.getAllData();

        for(BOInfo item : infos) {
            if ((item.form_id + item.form_collection).equals(event.getChangeId())) {
                fragment.adapter.remove(infos.indexOf(item));
                fragment.adapter.insert(boInfo, infos.indexOf(item));
            }
        }
    }
}
