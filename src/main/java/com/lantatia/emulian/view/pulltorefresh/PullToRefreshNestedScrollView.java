/*
 * Pull-to-refresh container around a plain NestedScrollView; readiness at either end is whether
 * the view can scroll any further that way.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * 可下拉刷新的 NestedScrollView，布局里写在它里面的子视图放进 NestedScrollView
 */
public class PullToRefreshNestedScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context) {
        return new NestedScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Direction -1 is upward, so this holds only at the top; the end check uses 1 for the
        // bottom.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
