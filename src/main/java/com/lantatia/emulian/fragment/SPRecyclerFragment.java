/*
 * Shows supply or purchase SPInfo items in a RecyclerView, fetched through ProductApi2 in pages of
 * 12 and filtered by the area, category and sort order from the fragment arguments. setupAdapter
 * wraps SPRecyclerAdapter in a HeaderAndFooterRecyclerViewAdapter, attaches the endless scroll
 * listener and starts the first load. loadData picks the endpoint by listType and passes the
 * refresh flag to SPListLoadCallback. setOrderAndReload changes the sort order and restarts from
 * page 1.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.SPRecyclerAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.view.RecyclerView.EndlessRecyclerOnScrollListener;
import com.lantatia.emulian.view.RecyclerView.HeaderAndFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class SPRecyclerFragment extends BaseFragment {
    private View rootView;
    RecyclerView recyclerView;

    SPRecyclerAdapter adapter;
    List<SPInfo> items;
    private static String KEY_CAT_ID = "key_cat_id";
    private static String KEY_ORDER = "key_order";
    private static String KEY_AREA_ID = "key_area_id";
    private static String KEY_TYPE = "key_type";

    private int areaId;
    private int catId;
    private String order; // 排序
    TradeType listType;
    /**
     * Page number sent with each request; loadData sets it to 1 only on refresh.
     */
    protected int mIndex;

    private HeaderAndFooterRecyclerViewAdapter headerAdapter = null;
    boolean isRefreshing = false;

    private EndlessRecyclerOnScrollListener scrollListener = new SPEndlessScrollListener(this);

    public static SPRecyclerFragment newInstance(int areaId, int catId, String order, TradeType listType) {
        SPRecyclerFragment f = new SPRecyclerFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_AREA_ID, areaId);
        b.putInt(KEY_CAT_ID, catId);
        b.putString(KEY_ORDER, order);
        b.putSerializable(KEY_TYPE, listType);
        f.setArguments(b);
        return f;
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        areaId = getArguments().getInt(KEY_AREA_ID);
        catId = getArguments().getInt(KEY_CAT_ID);
        order = getArguments().getString(KEY_ORDER);
        listType = (TradeType) getArguments().getSerializable(KEY_TYPE);
        // The inflated root view is kept in rootView and reused on later calls, and isFirstCreate
        // records whether this call inflated it.
        if (rootView == null) {
            isFirstCreate = true;
            rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        } else
            isFirstCreate = false;
        // A reused view may still belong to the old container, and Android rejects adding a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    protected void setupAdapter() {
        // Each call makes a new items list and adapter, replacing any earlier ones.
        items = new ArrayList<>();
        adapter = new SPRecyclerAdapter(mContext, items, listType);
        adapter.setOnItemClickListener(new SPItemClickListener(this));
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(headerAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        loadData(true);
    }

    @Override
    protected void onDataEmpty() {
    }

    View.OnClickListener clickListener = new SPFooterClickListener(this);

    void loadData(boolean refresh) {
        if (refresh) {
            mIndex = 1;
        }
        SPListLoadCallback tl = new SPListLoadCallback(this, refresh);
        // A listType other than SUPPLY or PURCHASE sends no request at all.
        if (listType == TradeType.SUPPLY) {
            // 获取区域产品列表接口
            ProductApi2.listSupplies(mContext, mIndex, 12, order, areaId, catId, tl);
        } else if (listType == TradeType.PURCHASE) {
            // 获取会员发布采购产品列表接口
            ProductApi2.listPurchases(mContext, mIndex, 12, order, areaId, catId, tl);
        }
    }

    public void setOrderAndReload(String order) {
        this.order = order;
        // Clearing and notifying first removes the rows in the old order at once. items must
        // already exist, so setupAdapter has to run before this method.
        items.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

}
