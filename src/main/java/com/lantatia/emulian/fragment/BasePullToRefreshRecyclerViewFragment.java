/*
 * Base for paged lists in a pull-to-refresh RecyclerView: the subclass adapter is wrapped in a
 * HeaderAndFooterWrapper and shown by the refresh view. The root view is inflated once and reused
 * on recreation; initViews finds the refresh view and initData builds the list, wrapper and
 * listeners. The first show removes the wrapper's header, puts the refresh view into its loading
 * state and calls loadData(true); pull-down, scrolling and retry go through listener classes that
 * are given this fragment. loadData marks isRequesting and sends the page number with a page size
 * of 12 to HttpRequests, answered by ListLoadCallback2.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshRecyclerNewView;
import com.lantatia.emulian.view.pulltorefresh.wrapper.HeaderAndFooterWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**使用了pulltoRefresh 的fragment基础类*/
public abstract class BasePullToRefreshRecyclerViewFragment<T> extends BaseFragment implements OnItemClickListener {
    /**
     * Created in initRecycler, so onFirstShow needs initData to have run.
     */
    public HeaderAndFooterWrapper wrapper;
    protected int mIndex;
    protected LayoutInflater inflater;
    protected View rootView;
    protected PullToRefreshRecyclerNewView refreshView;
    protected RecyclerView.Adapter adapter;
    protected RecyclerView recyclerView;
    protected List<T> dataList;
    /**
     * Set true at the start of each loadData.
     */
    boolean isRequesting;
    boolean isFooterLoading;

    @Override
    public void onItemClick(View view, int position) {
        onItemClicked(view,position);
    }

    protected void onItemClicked(View view, int position) {

    }

    @Override
    protected void onFirstShow() {
        wrapper.removeHeaderView();
        refreshView.setLoadingSate(PullToRefreshRecyclerNewView.LoadingState.LOADING);
        loadData(true);
    }


    protected void onLoadStart(boolean isRefresh) {

    }

    protected void onTextChanged(String text) {

    }

    protected void onSearch(String text) {

    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    protected boolean isFooterEnabled() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.layout_base_refresh_load_recycler_new;
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected void initRecycler() {
        // dataList starts empty on each call, so running initRecycler again discards loaded items.
        dataList = new ArrayList<>();
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView = refreshView.getRefreshableView();
        wrapper = new HeaderAndFooterWrapper(adapter);
        refreshView.setAdapter(wrapper);
        refreshView.setOnRefreshListener(new RecyclerRefreshListener(this));
        recyclerView.addOnScrollListener(new PullLoadScrollListener(this));
        refreshView.getLoadingView().setRetryListener(new RefreshClickListener2(this));
    }

    protected EmptyViewType getEmptyType() {
        return EmptyViewType.EMPTY;
    }

    @Override
    protected void initData() {
        initRecycler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates once and reuses the view on recreation, detaching it from its old parent
        // because a View can have only one.
        if (rootView == null){
            isFirstCreate = true;
            this.inflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else isFirstCreate = false;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        refreshView = (PullToRefreshRecyclerNewView) rootView.findViewById(R.id.refresh_view);
    }


    protected abstract RecyclerView.Adapter createAdapter();

    /**加载数据,isRefresh为true时从第一页开始*/
    protected void loadData(final boolean isRefresh) {
        isRequesting = true;
        onLoadStart(isRefresh);
        // Only a refresh resets to page 1; otherwise the current mIndex is requested.
        if (isRefresh) mIndex = 1;
        RequestParams params = createParams();
        // A null from createParams becomes empty parameters.
        if (params == null) params = new RequestParams();
        params.put("page", mIndex);
        params.put("pagesize",12);
        // Page size is sent under both spellings, pagesize and pageSize, each 12.
        params.put("pageSize",12);
        HttpRequests.getPath(mContext, getUrl(), params, new ListLoadCallback2 (this,isRefresh));
    }

    protected abstract RequestParams createParams();

    protected abstract Type getType();

    private List<T> copyList(List<T> src){
        return src;
    }


    protected abstract String getUrl();


}
