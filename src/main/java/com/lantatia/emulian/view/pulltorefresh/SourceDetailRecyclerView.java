package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.emulian.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;

public class SourceDetailRecyclerView extends RecyclerView {

    public SourceDetailRecyclerView(Context context) {
        super(context);
    }

    /**
     * Adds the view as a header of the given RecyclerView, not of this instance, through its
     * HeaderAndFooterRecyclerViewAdapter; with another adapter nothing is added.
     */
    public void addHeaderView(RecyclerView rv, View view) {
        if (rv.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) rv.getAdapter()).addHeaderView(view);
        }
    }

    public SourceDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

}
