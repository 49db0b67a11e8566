/*
 * Fixes the orientation to VERTICAL so that dividers go between stacked rows, and callers pass
 * only a context.
 */
package com.lantatia.emulian.view.RecyclerView;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 竖直列表行与行之间的分隔线（主题的 listDivider）
 */
public class RecyclerViewDecoration extends DividerItemDecoration {

    public RecyclerViewDecoration(Context context) {
        super(context, VERTICAL);
    }
}
