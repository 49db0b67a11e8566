/*
 * Per-row tap handler that passes its bound BOInfo to the adapter's item listener, which is read
 * at click time and skipped while null.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.bean.BOInfo;

class BOInfoItemClickListener implements View.OnClickListener {
    final BOInfoAdapter adapter;
    final BOInfo info;

    BOInfoItemClickListener(BOInfoAdapter adapter, BOInfo info){
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if(adapter.itemClickListener != null){
            adapter.itemClickListener.onItemClick(info);
        }
    }
}
