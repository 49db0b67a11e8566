/*
 * Plain ListView subclass with no behavior of its own; both constructors pass straight through to
 * ListView.
 */
package com.lantatia.emulian.view.pulltorefresh.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshListView 里被刷新的列表
 */
public class CustomListView extends ListView {

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
