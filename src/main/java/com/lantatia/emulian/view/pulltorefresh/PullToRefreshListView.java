/*
 * Pull-to-refresh ListView with a load-more footer. The constructor puts a FooterLayout at the end
 * of the list and installs its own scroll listener. When the list stops with the last row in view,
 * or the footer is tapped, loadMore asks the OnMoreListener for the next page. footerShown and
 * loadingMore are the shared state: showFooter and hideFooter set the first, loadMore sets the
 * second and only setLoadFinish clears it, so callers must report each load before another can
 * start.
 */
package com.lantatia.emulian.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;
import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;

/**
 * 可下拉刷新、滑到底加载更多的 ListView。
 * 底部由 showFooter()/hideFooter() 控制；底部显示时滑到底并停下，回调一次 OnMoreListener，
 * 直到 setLoadFinish() 报告这次加载的结果才会再次回调。
 */
public class PullToRefreshListView extends PullToRefreshBase<CustomListView> {

    /**
     * 一次加载更多的结果：成功 / 失败
     */
    public enum LoadStatus {
        /**
         * SU is success and ERR is failure; only ERR changes the footer.
         */
        SU, ERR
    }

    public interface OnMoreListener {
        void onMoreListener();
    }

    private FooterLayout footer;
    private boolean footerShown;
    /**
     * True from a load-more request until setLoadFinish, blocking repeat requests from further
     * scrolls or taps.
     */
    private boolean loadingMore;
    private OnMoreListener onMoreListener;
    /**
     * The caller's listener; the list's own slot holds LoadMoreScrollListener, which forwards
     * every event here.
     */
    private AbsListView.OnScrollListener onScrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FooterLayout(context);
        footer.hideContent();
        footer.setOnClickListener(new FooterClickListener());
        // The footer is added once, here, before any adapter is set, with its content hidden and
        // passed as not selectable; showFooter and hideFooter only change what it shows.
        getRefreshableView().addFooterView(footer, null, false);
        getRefreshableView().setOnScrollListener(new LoadMoreScrollListener());
    }

    @Override
    protected CustomListView createRefreshableView(Context context) {
        return new CustomListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollList(-1);
    }

    @Override
    public boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollList(1);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnLoadMoreListener(OnMoreListener listener) {
        this.onMoreListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    /**
     * 显示“加载中”底部，此后滑到底会加载更多
     */
    public void showFooter() {
        footerShown = true;
        footer.setLoading();
    }

    /**
     * 隐藏底部，不再加载更多
     */
    public void hideFooter() {
        footerShown = false;
        footer.hideContent();
    }

    /**
     * 报告这次加载的结果；失败时底部显示“加载失败，点击重试”
     */
    public void setLoadFinish(LoadStatus status) {
        loadingMore = false;
        // On success the footer keeps whatever it shows, usually the loading text set by loadMore.
        if (footerShown && status == LoadStatus.ERR) footer.setLoadError();
    }

    private void loadMore() {
        if (!footerShown || loadingMore || onMoreListener == null) return;
        loadingMore = true;
        footer.setLoading();
        onMoreListener.onMoreListener();
    }

    private class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // getCount includes the footer, so this means the footer row is visible: with 20 items
            // the count is 21, and a last visible position of 20 triggers a load.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                loadMore();
            }
            if (onScrollListener != null) onScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (onScrollListener != null)
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap retries after an error; the guards in loadMore ignore taps while the footer is
            // hidden or a load is running.
            loadMore();
        }
    }
}
