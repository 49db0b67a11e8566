/*
 * Pull-to-refresh container whose scrolling content is a JudgeNestedScrollView built in
 * createRefreshableView; the two readiness checks report whether that view sits at an edge.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.lantatia.emulian.view.JudgeNestedScrollView;

/**
 * 可下拉刷新的 JudgeNestedScrollView（首页商机），布局里写在它里面的子视图放进 JudgeNestedScrollView
 */
public class PullToRefreshJudgeNestedScrollView extends PullToRefreshBase<JudgeNestedScrollView> {

    public PullToRefreshJudgeNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshJudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected JudgeNestedScrollView createRefreshableView(Context context) {
        return new JudgeNestedScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Direction -1 asks about scrolling up, so this is true only once the content is at its
        // top; the end check below uses 1 for the bottom.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
