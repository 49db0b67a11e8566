/*
 * Handles the answer to a request for one SPInfo of an SPRecyclerAdapter: on success the item's
 * is_focus becomes 1 and the list redraws; on failure the error text is toasted.
 */
package com.lantatia.emulian.adapter;

import android.widget.Toast;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * SPInfo关注事件的回调
 */
class SPRecyclerFocusCallback implements HttpRequests.Callback {

    private final SPRecyclerAdapter owner;
    private final SPInfo info;

    SPRecyclerFocusCallback(SPRecyclerAdapter adapter, SPInfo info) {
        owner = adapter;
        this.info = info;
    }

    @Override
    public void onFail(String error) {
        Toast.makeText(owner.context, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String data) throws JSONException {
        // Set before notifyDataSetChanged, so the redraw binds the new value.
        info.is_focus = 1;
        owner.notifyDataSetChanged();
    }
}
