/*
 * Lists one kind of collected item from listFocus, chosen by the type given to newInstance, and
 * reloads from the first page whenever a MyCollectEvent is posted once the list exists. The same
 * type picks the request's type name and is passed to CollectionAdapter.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.lantatia.emulian.adapter.CollectionAdapter;
import com.lantatia.emulian.bean.MyCollectInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.MyCollectEvent;
import com.lantatia.emulian.net.RequestParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;

/**
 * 我的收藏中的一种：1 货源，2 采购，3 商家。A MyCollectEvent from a detail screen reloads the list.
 */
public class MyCollectFragment extends BasePullToRefreshListViewFragment<MyCollectInfo> {

    private static final String TYPE_KEY = "key_collect_type";

    private int collectType;

    public static MyCollectFragment newInstance(int type) {
        MyCollectFragment fragment = new MyCollectFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are only set by newInstance, so the fragment must be made there; a missing
        // type falls back to 1.
        collectType = getArguments().getInt(TYPE_KEY, 1);
        // Registered until onDestroy, past the view's life, hence the dataList check in the
        // handler.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectChanged(MyCollectEvent event) {
        // The list exists only once the view was set up.
        if (dataList != null) {
            // Every change reloads the whole list from page one rather than editing single rows.
            loadData(true);
        }
    }

    @Override
    protected RequestParams createParams() {
        // The same type names as un-collecting sends (CollectionAdapter.cancelCollect).
        RequestParams params = new RequestParams();
        params.put("userid", MainApplication.getCurrentUser().userid);
        // 2 maps to wpurchase, 3 to company, and 1 or any other value to wgoods.
        params.put("type", collectType == 2 ? "wpurchase" : collectType == 3 ? "company" : "wgoods");
        return params;
    }

    @Override
    protected Type getListType() {
        return new MyCollectListTypeToken2(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listFocus;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CollectionAdapter(context, dataList, collectType);
    }
}
