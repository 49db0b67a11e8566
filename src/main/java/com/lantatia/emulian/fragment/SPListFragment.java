/*
 * Supply or purchase list built on BasePullToRefreshListViewFragment. Fragment arguments pick the
 * TradeType and ListMode, and these decide the request URL, the request parameters, the adapter
 * and the detail page opened on a tap. Only the SEARCH and FOCUS modes get endpoints and extra
 * parameters.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.SPDetailActivity;
import com.lantatia.emulian.adapter.SupplyPurchaseAdapter2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.ListMode;
import com.lantatia.emulian.model.TradeType;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

/**
 * 供求列表页面
 */
public class SPListFragment extends BasePullToRefreshListViewFragment<SPInfo> {

    private TradeType listType; // 供求或采购
    private ListMode searchMode; // 搜索、自选等模式
    public static String KEY_TYPE = "key_type";
    /**
     * KEY_LOCATION holds the ListMode argument, which is read into searchMode.
     */
    public static String KEY_LOCATION = "key_location";
    public static final String KEY_KEYWORD = "keyword";

    public static SPListFragment newInstance(Bundle args) {
        SPListFragment fragment = new SPListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values are read before super.onCreateView, so they are already set when the base
        // class builds its views.
        searchMode = (ListMode) getArguments().getSerializable(KEY_LOCATION);
        listType = (TradeType) getArguments().getSerializable(KEY_TYPE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initListView() {
        super.initListView();
        listView.setDividerHeight(0);
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    protected void onItemClick(View v, int position) {
        // position indexes dataList directly, so it must match the adapter's row order.
        SPDetailActivity.start(mContext, dataList.get(position), listType);
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // mid is 5 only for SUPPLY; PURCHASE or a null listType gets 6.
        if (listType == TradeType.SUPPLY) { // 供求列表
            params.put("mid", 5);
        } else { // 采购列表
            params.put("mid", 6);
        }
        // SEARCH sends the keyword, the current user's id and 0 for both areaid and query_areaid.
        // Modes other than SEARCH and FOCUS send only mid.
        if (searchMode == ListMode.SEARCH) { // 搜索
            if (listType == TradeType.SUPPLY) {
                params.put("info_type", "supply");
            } else {
                params.put("info_type", "purchase");
            }
            params.put("keyword", getArguments().getString(KEY_KEYWORD));
            params.put("userid", MainApplication.getCurrentUser().userid);
            params.put("areaid", 0);
            params.put("query_areaid", 0);
        } else if (searchMode == ListMode.FOCUS) { // 自选
            if (listType == TradeType.SUPPLY) {
                // FOCUS maps SUPPLY to type sell and every other list type to buy.
                params.put("type", "sell");
            } else {
                params.put("type", "buy");
            }
            params.put("userid", MainApplication.getCurrentUser().userid);
        }
        return params;
    }

    @Override
    protected Type getListType() {
        return new SPListToken(this).getType();
    }

    @Override
    protected String getUrl() {
        // SEARCH and FOCUS map to their endpoints; any other mode returns an empty string.
        switch (searchMode) {
            case SEARCH:
                return ApiEndpoints.listSearch;
            case FOCUS:
                return ApiEndpoints.listFocus;
        }
        return "";
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new SupplyPurchaseAdapter2(mContext, dataList, listType, searchMode);
    }
}
