package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class SourceDetailRecyclerView extends RecyclerView {

    public SourceDetailRecyclerView(Context context) {
        super(context);
    }

    /**
     * Adds the view directly as a child of the given RecyclerView, not of this instance.
     */
    public void addHeaderView(RecyclerView rv, View view) {
        rv.addView(view);
    }

    public SourceDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
