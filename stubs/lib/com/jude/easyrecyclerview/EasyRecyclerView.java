// Stand-in for EasyRecyclerView (not on any registry): a FrameLayout around a support RecyclerView.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps only a full-size RecyclerView. The library's view also holds empty, progress and error
 * views.
 */
public class EasyRecyclerView extends FrameLayout {
    private final RecyclerView recycler;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }
}
