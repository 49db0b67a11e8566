/*
 * Extends the RecyclerView pull-to-refresh container with a full-page LoadingView and a single
 * footer. setLoadingSate routes LOADING, EMPTY, ERROR and HIDE only to the LoadingView, and MORE
 * and NO_MORE only to the footer, so a footer state leaves the page view as it was. The footer
 * goes through the HeaderAndFooterWrapper given to setAdapter, so setAdapter must come before any
 * MORE or NO_MORE state.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

/**
 * 可下拉刷新的 RecyclerView，适配器为 HeaderAndFooterWrapper。
 * 列表上面叠着一个 LoadingView（加载中、网络错误、无数据），底部显示“加载中”或“没有更多了”，都由 setLoadingSate 切换。
 * 加载更多由调用方的滚动监听判断 isReadyForPullEnd()
 */
public class PullToRefreshRecyclerNewView extends PullToRefreshRecyclerView {

    public enum LoadingState {
        /** 整页加载中 */
        LOADING,
        /** 底部显示加载中，还有下一页 */
        MORE,
        /** 底部显示没有更多了 */
        NO_MORE,
        /** 无数据 */
        EMPTY,
        /** 网络错误 */
        ERROR,
        /** 隐藏整页的状态视图 */
        HIDE
    }

    private LoadingView loadingView;
    private FooterLayout footer;
    private HeaderAndFooterWrapper wrapper;

    public PullToRefreshRecyclerNewView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new LoadingView(context);
        loadingView.setVisibility(View.GONE);
        // The LoadingView fills the container and starts GONE, so the list shows until a page
        // state is set.
        refreshableViewWrapper.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Created once and reused; it enters the adapter only when a footer state is set.
        footer = new FooterLayout(context);
    }

    public void setAdapter(HeaderAndFooterWrapper wrapper) {
        this.wrapper = wrapper;
        getRefreshableView().setAdapter(wrapper);
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public void setLoadingSate(LoadingState state) {
        switch (state) {
            case LOADING:
                loadingView.loading();
                break;
            case MORE:
                footer.setLoading();
                showFooter();
                break;
            case NO_MORE:
                footer.setNoMore();
                showFooter();
                break;
            case EMPTY:
                loadingView.noData();
                break;
            case ERROR:
                loadingView.netErr();
                break;
            case HIDE:
                loadingView.hide();
                break;
        }
    }

    /**
     * 底部只放这一个视图
     */
    private void showFooter() {
        // Clearing every footer first keeps repeated MORE or NO_MORE calls from stacking copies,
        // and also drops any other footer, such as the wrapper's no-more view.
        wrapper.removeFootView();
        wrapper.addFooterView(footer);
    }
}
