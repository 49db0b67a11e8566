/*
 * Hosts a ListView of sort orders. setOrderData wraps the caller's list in a new SortOrderAdapter.
 * Its selection callback redraws the rows and passes the chosen order to the OnSelectListener.
 * Until setOrderData is called, the list has no adapter and shows nothing.
 */
package com.lantatia.emulian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.SortOrderAdapter;
import com.lantatia.emulian.bean.SortOrderInfo;

import java.util.List;

/**
 * 市场列表的排序菜单：单选一种排序方式，选中后回调
 */
public class MarketOrderListView extends LinearLayout {

    private final ListView listView;
    /**
     * Null until setOrderData is called, and replaced by a new adapter on each call.
     */
    private SortOrderAdapter adapter;
    private OnSelectListener onSelectListener;

    public MarketOrderListView(Context context) {
        this(context, null);
    }

    public MarketOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_market_order_list, this);
        listView = (ListView) findViewById(R.id.market_order_lv);
    }

    /**
     * 排序方式列表。列表对象会被直接使用，调用方之后往里填的数据在下次显示时出现。
     */
    public void setOrderData(List<SortOrderInfo> orders) {
        adapter = new SortOrderAdapter(getContext(), orders);
        adapter.setOnOrderSelectListener(new SortOrderAdapter.OnOrderSelectListener() {
            @Override
            public void onOrderSelectChanged(SortOrderInfo orderInfo) {
                // Rows are refreshed so the new selection is drawn, and then the listener is told
                // which order was chosen.
                adapter.notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.onSelected(orderInfo);
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The order list may have been filled after setOrderData; each opening shows it as it is
        // now.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnSelectListener {
        void onSelected(SortOrderInfo order);
    }
}
