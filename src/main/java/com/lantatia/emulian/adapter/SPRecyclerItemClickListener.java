/*
 * Per-item tap handler that passes its bound SPInfo to the adapter's onInfoClick, keeping all
 * item-tap behaviour in the adapter.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.SPInfo;

class SPRecyclerItemClickListener implements View.OnClickListener {
    final SPRecyclerAdapter adapter;
    final SPInfo info;

    SPRecyclerItemClickListener(SPRecyclerAdapter adapter,SPInfo info){
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        adapter.onInfoClick(info);
    }
}
