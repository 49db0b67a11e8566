/*
 * Opens the picture viewer at the tapped row's position with every image URL from BOImageAdapter.
 * The URL list is rebuilt on each tap, so it reflects the adapter's list at that moment.
 */
package com.lantatia.emulian.adapter;

import android.view.View;

import com.lantatia.emulian.activity.PictureViewActivity;

class PictureClickListener implements View.OnClickListener {
    final BOImageAdapter adapter;
    final int position;

    PictureClickListener(BOImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PictureViewActivity.start(adapter.context, position, adapter.getImageUrls());
    }
}
