/*
 * Adds bulk removal of headers and footers, plus a reusable no-more footer, to
 * HeaderAndFooterRecyclerViewAdapter, working on the headerViews and footerViews collections it
 * inherits.
 */
package com.lantatia.emulian.view.pulltorefresh.wrapper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lantatia.emulian.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;

/**
 * PullToRefreshRecyclerNewView 用的头部/底部包装适配器：可一次移除全部头部或底部，并可放一个“没有更多了”的底部
 */
public class HeaderAndFooterWrapper extends HeaderAndFooterRecyclerViewAdapter {

    private FooterLayout noMoreFootView;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    /**
     * 移除全部头部
     */
    public void removeHeaderView() {
        headerViews.clear();
        // A full refresh is needed because every position after the removed views shifts.
        notifyDataSetChanged();
    }

    /**
     * 移除全部底部
     */
    public void removeFootView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    /**
     * 在底部加上“没有更多了”
     */
    public void setmNoMoreFootView(Context context) {
        // The no-more view is built once per wrapper, and that same instance is added on every
        // call.
        if (noMoreFootView == null) {
            noMoreFootView = new FooterLayout(context);
            noMoreFootView.setNoMore();
        }
        addFooterView(noMoreFootView);
    }
}
