/*
 * Handles the result of a follow request for one entry. On failure the returned message appears in
 * a short toast. On success the entry is marked followed (is_focus set to 1) and the adapter
 * rebinds so the row reflects it.
 */
package com.lantatia.emulian.adapter;

import android.widget.Toast;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.HttpRequests.Callback;

import org.json.JSONException;

/**
 * 关注回调函数
 */

class FocusCallback implements Callback {
    final SupplyPurchaseAdapter2 adapter;
    final SPInfo info;

    FocusCallback(SupplyPurchaseAdapter2 adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onFail(String message) {
        // 关注失败
        Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String message) throws JSONException {
        info.is_focus = 1;
        adapter.notifyDataSetChanged();
    }
}
