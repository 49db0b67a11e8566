package com.lantatia.emulian.activity;

import android.support.v7.widget.RecyclerView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that show one paged list in a PullToRefreshRecyclerNewView (R.id.refresh_view
 * in the subclass's layout). A page holds 12 items: requestData(true) loads page 1 again, the
 * scroll listener asks for the next page, and BaseListCallback merges each response into items.
 */
public abstract class BasePullToRefreshRecyclerViewActivity<T> extends BaseActivity {
    public PullToRefreshRecyclerNewView refreshView;
    protected RecyclerView recyclerView;
    public HeaderAndFooterWrapper wrapper;
    /**
     * Exists before createAdapter runs, so adapters can be built on it.
     */
    public List<T> items = new ArrayList<>();
    /**
     * 1-based page the next request asks for; the callback moves it on after a full page.
     */
    public int page = 1;
    /**
     * True while a request is in flight, so the scroll listener does not send a second one.
     */
    public boolean loading;
    /**
     * True while the footer says more pages may follow.
     */
    public boolean headerVisible;

    @Override
    protected void findViews() {
        refreshView = (PullToRefreshRecyclerNewView) findViewById(R.id.refresh_view);
    }

    @Override
    protected void initViews() {
        recyclerView = refreshView.getRefreshableView();
        // The adapter is wrapped so the footer can follow the items.
        wrapper = new HeaderAndFooterWrapper(createAdapter());
        refreshView.setAdapter(wrapper);
        refreshView.setMode(isPullToRefreshEnabled() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(new BasePullToRefreshRecyclerRefreshListener(this));
        recyclerView.addOnScrollListener(new BasePullToRefreshRecyclerScrollListener(this));
        refreshView.getLoadingView().setRetryListener(new BaseRetryClickListener(this));
    }

    /**
     * Starts the first load; the retry button runs it again.
     */
    @Override
    protected void initData() {
        if (isLoadingEnabled()) {
            refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.LOADING);
        }
        requestData(true);
    }

    /**
     * 加载数据,refresh为true时从第一页开始
     */
    protected void requestData(boolean refresh) {
        loading = true;
        if (refresh) page = 1;
        RequestParams params = createParams();
        if (params == null) params = new RequestParams();
        params.put("page", page);
        params.put("pagesize", 12);
        params.put("pageSize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new BaseListCallback(this, refresh));
    }

    /**
     * Runs first when a response arrives, before it is merged into items.
     */
    protected void onRequestSucceeded(String result) {
    }

    protected void onRequestFailed(String error) {
    }

    /**
     * When false, pulling down does not refresh and the list stops after the first page.
     */
    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /**
     * When true, the full-screen loading view shows on the first load and failures are toasted.
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * When true, an empty list shows the empty view and a failure on an empty list the error view.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract RequestParams createParams();

    protected abstract String getUrl();

    protected abstract Type getResponseType();

    protected abstract RecyclerView.Adapter createAdapter();
}
