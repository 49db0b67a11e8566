package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that show one paged list in a PullToRefreshListView. A page holds 12 items:
 * requestData(true) loads page 1 again, requestData(false) the next page, and
 * BasePullToRefreshListCallback merges each response into items.
 */
public abstract class BasePullToRefreshListViewActivity<T> extends BaseActivity implements AdapterView.OnItemClickListener {
    public PullToRefreshListView refreshView;
    public CustomListView listView;
    public LoadingView loadingView;
    public BaseAdapter adapter;
    /**
     * Exists before createAdapter runs, so adapters can be built on it.
     */
    public List<T> items = new ArrayList<>();
    /**
     * 1-based page the next request asks for; the callback moves it on after a full page.
     */
    public int page = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_base_refresh_list);
    }

    @Override
    protected void findViews() {
        refreshView = (PullToRefreshListView) findViewById(R.id.refresh_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        listView = refreshView.getRefreshableView();
    }

    @Override
    protected void initViews() {
        adapter = createAdapter();
        setupListView();
    }

    /**
     * Starts the first load.
     */
    @Override
    protected void initData() {
        requestData(true);
    }

    protected void setupListView() {
        refreshView.setScrollingWhileRefreshingEnabled(true);
        refreshView.setKeepHeaderLayout(true);
        refreshView.setMode(isPullToRefreshEnabled() ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(new ListRefreshListener(this));
        refreshView.setOnLoadMoreListener(new BasePullToRefreshListMoreListener(this));
        refreshView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadingView.setRetryListener(new RefreshClickListener(this));
    }

    /**
     * 加载数据,refresh为true时从第一页开始
     */
    protected void requestData(boolean refresh) {
        onLoadStart(refresh);
        if (refresh) page = 1;
        // The full-screen loading view only covers an empty list.
        if (items.size() == 0 && isLoadingEnabled()) loadingView.loading();
        RequestParams params = createParams();
        // Subclasses may return null from createParams.
        if (params == null) params = new RequestParams();
        params.put("page", page);
        params.put("pagesize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new BasePullToRefreshListCallback(this, refresh));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header and footer rows have id -1 and are ignored. The adapters return the position in
        // items as row id, so it is passed on instead of the ListView position.
        if (id == -1) return;
        onItemClick(view, (int) id);
    }

    protected void onItemClick(View view, int position) {
    }

    protected void onLoadStart(boolean refresh) {
    }

    /**
     * Runs first when a response arrives, before it is merged into items.
     */
    protected void onRequestSucceeded(String result) {
    }

    protected void onRequestFailed(String error) {
    }

    /**
     * Runs on a refresh after items were cleared and before the new page is added.
     */
    public void onRetry() {
    }

    /**
     * Runs when items is still empty after a response was merged.
     */
    protected void onDataLoaded() {
    }

    protected EmptyViewType getEmptyMode() {
        return EmptyViewType.EMPTY;
    }

    protected boolean isPullToRefreshEnabled() {
        return true;
    }

    /**
     * When false, the full-screen loading, error and empty views are not used.
     */
    protected boolean isLoadingEnabled() {
        return true;
    }

    /**
     * When true, a failed request is also shown as a toast.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected abstract RequestParams createParams();

    protected abstract String getUrl();

    protected abstract Type getResponseType();

    protected abstract BaseAdapter createAdapter();
}
