/*
 * Shows a paged list of BOInfo records of one type and location, fetched in pages of 12 through
 * BusinessApi.searchInfo and handled by BOListLoadCallback. The list is kept in step with delete
 * and edit events from the EventBus. The BaseFragment hooks bindViews, initView and initData find
 * the views, wire the adapter and listeners, and then read the arguments set by newInstance to
 * start the first load. loadData(true) goes back to page 1 and empties the adapter, while the
 * load-more footer calls loadData(false) to fetch page mIndex and keep the current rows.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BOActionEvent;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.pulltorefresh.internal.FooterLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBOListFragment extends BaseFragment {

    private static final String BO_TYPE_KEY = "boType_key";
    private static final String BO_TYPE_TITLE_KEY = "boTypeTitle_key";
    private static final String BO_TYPE_LOCATION_KEY = "boTypeLocation_key";

    protected View rootView;

    /**
     * Page number sent with each searchInfo request; loadData(true) resets it to 1. It is
     * package-visible, like loadingView and adapter, so helper classes such as BOItemClickListener
     * can reach them.
     */
    int mIndex;

    LoadingView loadingView;

    private FooterLayout footerLayout;

    /**
     * 要加载的表单列表
     */
    private EasyRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    /**
     * 适配器
     */
    BOAdapter adapter;

    private String boType;
    private String boTypeTitle;
    private String boTypeLocation;

    /**
     * The values are stored as given under fixed keys, so initData reads back exactly what was
     * passed here, including null.
     */
    public static HomeBOListFragment newInstance(String boType, String boTypeTitle, String boTypeLocation) {
        HomeBOListFragment fragment = new HomeBOListFragment();
        Bundle args = new Bundle();
        args.putString(BO_TYPE_KEY, boType);
        args.putString(BO_TYPE_TITLE_KEY, boTypeTitle);
        args.putString(BO_TYPE_LOCATION_KEY, boTypeLocation);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run again for the same instance while unregister happens only in
        // onDestroy, and EventBus throws if a subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The inflated view is kept for the life of the instance. isFirstCreate tells the base class
        // whether the view was just inflated or is being reused.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_bo_list, container, false);
        } else {
            isFirstCreate = false;
        }
        // A reused rootView may still be attached to its old container, and a view can have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BOActionEvent boActionEvent) {
        // Events are matched by message text: "delete" removes matching rows, "edit" refetches one
        // record, and any other message is ignored.
        if (boActionEvent.getMsg().equals("delete"))
        {
            List<BOInfo> list=adapter.getAllData( );
            for (BOInfo info:list) {
                // A row matches when form_id followed by form_collection equals the change id,
                // e.g. form_id "12" and form_collection "abc" match the change id "12abc".
                if ((info.form_id+info.form_collection).equals(boActionEvent.getChangeId())){
                    adapter.remove(list.indexOf(info));
                }
            }
        }else
        if (boActionEvent.getMsg().equals("edit"))
        {
            // Refetches the edited record for the current user; BOUpdateCallback gets both this
            // fragment and the event, so it can work out which row to update.
            BusinessApi.getInfoDetail(mContext, boActionEvent.getChangeFormId(), boActionEvent.getChangeCollectionId(), MainApplication.getCurrentUser().userid, new BOUpdateCallback(this,boActionEvent));
        }
    }

    public void scrollToTop(){
        if (recyclerView != null){
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * A new location makes the current rows stale, so loading restarts from page 1 with the
     * adapter cleared.
     */
    public void setLocation(String boTypeLocation) {
        this.boTypeLocation = boTypeLocation;
        loadData(true);


    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        // Relies on the arguments set by newInstance; getArguments() returns null for an instance
        // created without them.
        boType = getArguments().getString(BO_TYPE_KEY);
        boTypeTitle = getArguments().getString(BO_TYPE_TITLE_KEY);
        boTypeLocation = getArguments().getString(BO_TYPE_LOCATION_KEY);

        loadData(true);
    }

    /**
     * 初始化recyclerview适配器
     */
    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new BOAdapter(mContext);

        //加载更多时显示的样式
        footerLayout = new FooterLayout(mContext);
        footerLayout.setLoading();
        // The footer is put in its loading state up front; LoadMoreListener2 asks for the next
        // page when the footer comes into view.
        adapter.setMore(footerLayout, new LoadMoreListener2(this));

        //recyclerView点击事件
        adapter.setOnItemClickListener(new BOItemClickListener(this));

        recyclerView.setAdapter(adapter);
        // Retry from the loading view goes through HomeBOListRefreshListener.
        loadingView.setRetryListener(new HomeBOListRefreshListener(this));
    }

    /**
     * 加载数据
     * @param refresh 是否从第一页重新加载
     */
    void loadData(final boolean refresh){
        // A refresh shows the loading view, starts at page 1 and empties the adapter before the
        // request goes out; a plain load keeps the current rows.
        if (refresh) {
            loadingView.loading();
            mIndex = 1;
            adapter.clear();
        }

        // Asks for 12 items of page mIndex filtered by boType and boTypeLocation.
        BusinessApi.searchInfo(mContext, mIndex, 12,boType, null, boTypeLocation, -1,new BOListLoadCallback( this,refresh));
    }

    /**
     * 绑定id
     */
    @Override
    protected void bindViews(View contentView) {

        // initView and loadData use recyclerView and loadingView, so these lookups have to happen
        // before either of them runs.
        recyclerView = (EasyRecyclerView) contentView.findViewById(R.id.refresh_view);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_view);

    }

    public void refresh(boolean refresh) {
        loadData(refresh);
    }
}
