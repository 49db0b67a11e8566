/*
 * Per-item tap handler that gives its bound SPInfo to the adapter's handleAction, so the response
 * lives entirely in the adapter.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;

class SPRecyclerActionClickListener implements View.OnClickListener {
    final SPRecyclerAdapter adapter;
    final SPInfo info;

    SPRecyclerActionClickListener(SPRecyclerAdapter adapter,SPInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        adapter.handleAction(info);
    }
}
