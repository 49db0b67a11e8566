/*
 * LinearLayoutManager whose vertical scrolling can be switched off at runtime through
 * setScrollable.
 */
package com.lantatia.emulian.action;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class MyLinearLayoutManager extends LinearLayoutManager {
    /**
     * Defaults to true, so the manager behaves like its parent until setScrollable(false) is
     * called.
     */
    private boolean scrollable = true;

    public MyLinearLayoutManager(Context context) {
        super(context);
    }


    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold. Horizontal scrolling is not affected by the flag.
        return scrollable && super.canScrollVertically();
    }

    public MyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
