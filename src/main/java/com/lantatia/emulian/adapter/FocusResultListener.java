/*
 * Handles the reply to the focus-removal request sent by SupplyPurchaseAdapter2. A failure shows
 * the message as a short toast; a success clears the item's focus flag and redraws the list.
 */
package com.lantatia.emulian.adapter;

import android.widget.Toast;

import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.HttpRequests;

import org.json.JSONException;

/**
 * 取消关注请求的回调，成功后更新界面
 */
class FocusResultListener implements HttpRequests.Callback {
    final SPInfo info;
    final SupplyPurchaseAdapter2 adapter;

    FocusResultListener(SupplyPurchaseAdapter2 adapter, SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onFail(String message) {
        Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        // The result text is ignored; only the local flag changes before the adapter is notified.
        info.is_focus = 0;
        adapter.notifyDataSetChanged();
    }
}
