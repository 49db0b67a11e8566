/*
 * Shows the current user's goods sources of one status as a pull-to-refresh list. It gives the
 * base list fragment the request parameters, URL, list element type, adapter and empty-view kind.
 * It also subscribes to the default EventBus for as long as it exists, so a posted SourceSucEvent
 * reloads it.
 */
package com.lantatia.emulian.fragment.publish;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.GoodsSourceAdapter;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.SourceSucEvent;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DeviceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;

/**
 * 我的货源中一种状态的列表："A" 已上架，"B" 已下架。删除、上下架和编辑由 GoodsSourceAdapter 处理。
 */
public class MySourceListFragment extends BasePullToRefreshListViewFragment<GoodsInfo> {
    /**
     * Argument key written by newInstance and read in onCreate; both must use this same constant.
     */
    private static final String STATUS_KEY = "source_status";

    private String sourceStatus;

    public static MySourceListFragment newInstance(String status) {
        MySourceListFragment fragment = new MySourceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Requires creation through newInstance, since getArguments would otherwise be null. A
        // bundle without the key falls back to "A", the listed status.
        sourceStatus = getArguments().getString(STATUS_KEY, "A");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; without it the bus would keep delivering
        // SourceSucEvent to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Reads userid from the current user without a null check, so this list must only be built
        // while a user is logged in.
        params.put("userId", MainApplication.getCurrentUser().userid);
        // The status chosen at creation is sent with every request, so each instance only ever
        // lists one status.
        params.put("status", sourceStatus);
        return params;
    }

    @Override
    protected Type getListType() {
        return new GoodsListTypeToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.myListWGoods;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new GoodsSourceAdapter(context, dataList);
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.MY_SUPPLY_;
    }

    @Override
    protected void initListView() {
        super.initListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        // Items are separated by an 8dp gap drawn with the none color, letting the gray background
        // set below show between them.
        listView.setDividerHeight(DeviceUtils.dpToPx(context, 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    /**
     * 上下架或修改成功后，两个标签页都重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSourceChanged(SourceSucEvent event) {
        loadData(true);
    }
}
