/*
 * Pull-to-refresh container around a RecyclerView with a vertical LinearLayoutManager. The top
 * check uses canScrollVertically, while the bottom check inspects the last laid-out child.
 * getFooterLoadingView lazily builds one FooterLayout in its loading state and returns that same
 * instance on every later call.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;

/**
 * 可下拉刷新的 RecyclerView。加载更多由调用方的滚动监听判断 isReadyForPullEnd()，
 * 底部的“加载中”视图 getFooterLoadingView() 由调用方加入或移出适配器
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private FooterLayout footerLoadingView;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    /**
     * 最后一项已完整露出。RecyclerView 的 canScrollVertically 按可见行的平均高度估算，遇到高度为 0 的行会算错，所以不用它
     */
    @Override
    public boolean isReadyForPullEnd() {
        RecyclerView recyclerView = getRefreshableView();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int childCount = recyclerView.getChildCount();
        // With no adapter or nothing laid out there is nothing to scroll, so the list counts as
        // being at its end.
        if (adapter == null || childCount == 0) return true;
        View last = recyclerView.getChildAt(childCount - 1);
        // The last item must be laid out and its bottom must lie inside the padded area: with 10
        // items, the last child at position 9, bottom 790, height 820 and bottom padding 20, 790 ≤
        // 800, so the list is ready.
        return recyclerView.getChildAdapterPosition(last) >= adapter.getItemCount() - 1
                && last.getBottom() <= recyclerView.getHeight() - recyclerView.getPaddingBottom();
    }

    public View getFooterLoadingView() {
        if (footerLoadingView == null) {
            footerLoadingView = new FooterLayout(getContext());
            footerLoadingView.setLoading();
        }
        return footerLoadingView;
    }
}
