/*
 * Base for paged lists in a pull-to-refresh ListView: subclasses supply the URL, request
 * parameters, adapter and item type, and this class drives the loading. The root view is inflated
 * once and reused when the view is recreated; initViews finds the refresh and loading views, then
 * initData sets up the list, adapter and retry listener. The first show and every pull-down call
 * loadData(true), which restarts at page 1 and sends page and pagesize 12 to HttpRequests with a
 * ListLoadCallback that knows whether it was a refresh. Load-more goes through LoadMoreListener,
 * and dataList and mIndex are public for those helpers.
 */
package com.lantatia.emulian.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;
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

/**使用了pulltoRefresh 的fragment基础类*/
public abstract class BasePullToRefreshListViewFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<CustomListView> {

    public LoadingView loadingView;
    public PullToRefreshListView refreshView;
    public BaseAdapter adapter;
    protected CustomListView listView;
    public List<T> dataList;
    /**
     * Page number sent with the next request; loadData(true) resets it to 1.
     */
    public int mIndex;
    protected LayoutInflater inflater;
    protected View rootView;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is passed on as positionInList, so the adapter's getItemId
        // must return the index into its data; header and footer rows report -1 in a ListView and
        // are ignored here.
        if (id == -1) return;
        onItemClick(view, (int) id);
    }

    @Override
    public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
        loadData(true);
    }



    protected void onDataLoaded(boolean isRefresh, List<T> data) {

    }

    protected void onLoadStart(boolean isRefresh) {

    }


    @Override
    protected void onFirstShow() {
        loadData(true);
    }

    @Override
    protected void initData() {
        initListView();
        initOther();
        // The retry listener is attached only when the loading view is in use.
        if (isLoadingViewEnabled())
            loadingView.setRetryListener(new RefreshClickListener(this));

    }

    public void onTextChanged(String text){

    }
    public boolean isRefreshEnabled() {
        return true;
    }


    public void onSearch(String key) {
    }

    protected EmptyViewType getEmptyType() {
        return EmptyViewType.EMPTY;
    }

    protected void initListView() {
        refreshView.setScrollingWhileRefreshingEnabled(true);
        refreshView.setKeepHeaderLayout(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
        listView = refreshView.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        // One-pixel dividers in divider_color, with none drawn after the footer.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.divider_color)));
        listView.setDividerHeight(1);
        // dataList is created here, so loadData must not run before initData.
        dataList = new ArrayList<>();
        adapter = createAdapter();
        refreshView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation inflates and keeps the layout; later calls reuse it and set
        // isFirstCreate to false.
        if (rootView == null){
            isFirstCreate = true;
            this.inflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
        }else isFirstCreate = false;
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A View can have only one parent, so the cached root is detached from its old container
        // before it is returned.
        if (parent != null) parent.removeView(rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView) {
        refreshView = (PullToRefreshListView) rootView.findViewById(R.id.refresh_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.loading_view);
    }

    /**加载数据,isRefresh为true时从第一页开始*/
    public void loadData(final boolean isRefresh) {
        onLoadStart(isRefresh);
        if (isRefresh) mIndex = 1;
        // The full loading state appears only while nothing is listed; refreshing a filled list
        // leaves the rows visible.
        if (dataList.size() == 0) {
            if (isLoadingViewEnabled())loadingView.loading();
        }
        RequestParams params = createParams();
        // Subclasses may return null from createParams and then get empty parameters.
        if (params == null) params = new RequestParams();
        params.put("page", mIndex);
        // Page size is fixed at 12 for every request.
        params.put("pagesize",12);
        HttpRequests.getPath(mContext, getUrl(), params, new ListLoadCallback(this,isRefresh));



    }

    protected abstract Type getListType();

    public boolean isLoadingViewEnabled() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.layout_base_refresh_load_list;
    }



    public void onRetry() {

    }




    protected abstract RequestParams createParams();

    protected abstract String getUrl();

    protected abstract BaseAdapter createAdapter();






    protected void onItemClick(View view, int positionInList) {

    }

    public boolean isLoadMoreEnabled() {
        return true;
    }


    public void initOther() {

    }
}
