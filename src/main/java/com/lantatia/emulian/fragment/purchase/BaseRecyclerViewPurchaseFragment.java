/*
 * Base class for paged purchase lists shown in a pull-to-refresh RecyclerView. Subclasses supply
 * the URL, the request parameters, the Gson result type and the inner adapter. This class wraps
 * that adapter so it can carry a footer, requests pages of 12 and reports load state. The first
 * load runs when the fragment first becomes visible. ListLoadCallback then fills dataList and
 * advances mIndex, and LoadMoreScrollListener calls loadData(false) while hasMore is set.
 * setupRecyclerView needs refreshView, which bindViews assigns.
 */
package com.lantatia.emulian.fragment.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.lantatia.emulian.view.RecyclerView.RecyclerViewDecoration;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewPurchaseFragment<T> extends BaseFragment {
    protected PullToRefreshRecyclerView refreshView;
    protected RecyclerView.Adapter adapter;
    /**
     * Wraps adapter so the loading footer can be added and removed; this wrapper is what the
     * RecyclerView actually holds.
     */
    HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    protected RecyclerView recyclerView;
    /**
     * One-based page number of the next request; it is reset to 1 on reload and incremented by
     * ListLoadCallback after each full page.
     */
    protected int mIndex;
    /**
     * Backing list that ListLoadCallback clears on reset and appends each page to.
     */
    protected List<Object> dataList;
    /**
     * True only after a full page of 12 arrives; it gates further page loads from scrolling.
     */
    protected boolean hasMore = false;
    /**
     * Optional listener that receives code 0 after a successful load and code 1 after a failure.
     */
    protected LoadStateListener loadStateListener;

    protected abstract String getUrl();

    protected abstract RequestParams createParams();

    protected abstract Type getResultType();

    protected abstract RecyclerView.Adapter createAdapter();

    protected void onLoadFailed(String msg) {
        if (loadStateListener != null)
            loadStateListener.onLoadStateChanged(1);
    }

    protected void onLoadSucceeded(String result) {
        if (loadStateListener != null) {
            loadStateListener.onLoadStateChanged(0);
        }
    }

    private void reload() {
        loadData(true);
    }

    @Override
    protected void onFirstVisible() {
        reload();
    }

    @Override
    protected void initData() {
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        // Pull gestures are turned off; paging is driven by the scroll listener instead.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // dataList is created before createAdapter runs, so subclasses can hand it to their
        // adapter.
        dataList = new ArrayList<>();
        adapter = createAdapter();

        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);

        recyclerView.setAdapter(headerFooterAdapter);
        recyclerView.addItemDecoration(new RecyclerViewDecoration(context));
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    @Override
    protected void bindViews(View rootView) {
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refresh_view);
    }

    /**
     * With reset the page restarts at 1; otherwise the current mIndex is requested, so after two
     * full pages it is 3.
     */
    protected void loadData(boolean reset) {
        // 如果是重置，则mIndex置1
        if (reset)
            mIndex = 1;

        RequestParams params = createParams();
        params.put("page", mIndex);
        // The page size 12 matches the threshold ListLoadCallback uses to decide whether more
        // pages exist.
        params.put("pagesize", 12);
        HttpRequests.getPath(context, getUrl(), params, new ListLoadCallback(this, reset));
    }

    public void setLoadStateListener(LoadStateListener loadStateListener) {
        this.loadStateListener = loadStateListener;
    }

    public interface LoadStateListener {
        void onLoadStateChanged(int code);
    }
}
