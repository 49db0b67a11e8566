package com.lantatia.emulian.view.RecyclerView;

import android.view.View;

/**
 * RecyclerView 行的点击回调，position 是行在 RecyclerView 适配器里的位置
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
