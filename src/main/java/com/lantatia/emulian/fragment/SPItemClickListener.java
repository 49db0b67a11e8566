/*
 * Opens the detail screen for the tapped item and passes the fragment's listType. The position
 * must index into fragment.items.
 */
package com.lantatia.emulian.fragment;

import android.view.View;

import com.lantatia.emulian.activity.SPDetailActivity;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;

class SPItemClickListener implements OnItemClickListener {
    final SPRecyclerFragment fragment;

    SPItemClickListener(SPRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        SPDetailActivity.start(fragment.activity, fragment.items.get(position),
                fragment.listType
        );
    }
}
