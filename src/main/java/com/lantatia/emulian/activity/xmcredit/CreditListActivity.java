/*
 * Lists the current user's loan orders, filtered by a status string passed in through start(). The
 * base pull-to-refresh class drives loading through createParams, getUrl and getResponseType, and
 * CreditOrderAdapter renders the items.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BasePullToRefreshListViewActivity;
import com.lantatia.emulian.adapter.CreditOrderAdapter;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

public class CreditListActivity extends BasePullToRefreshListViewActivity<CreOrderInfo> {
    private static final String orderStatusKey = "order_status";
    private String status;

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("creditType", "xm");
        params.put("xmcaccId", MainApplication.getCurrentUser().userid);
        params.put("status", status);
        params.put("v", "3.4");
        params.put("pagenum", page);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listLOrder;
    }

    @Override
    protected Type getResponseType() {
        // OrderListType captures List<CreOrderInfo> so Gson can parse a page into typed orders.
        return new OrderListType(this).getType();
    }

    @Override
    protected void initData() {
        // status is read and passed to the adapter before super.initData() runs, so anything the
        // base class does there already sees both the filter and the adapter keyword.
        status = getIntent().getStringExtra(orderStatusKey);
        ((CreditOrderAdapter) adapter).setKeyword(status);
        super.initData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CreditOrderAdapter(mContext, items);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_source_divider_height));
        listView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color_gray));
    }

    public static void start(Context context, String status) {
        Intent i = new Intent(context, CreditListActivity.class);
        i.putExtra(orderStatusKey, status);
        context.startActivity(i);
    }
}
