/*
 * Shows the first six wood goods on the home page in a grid. HomeSaleCallback receives the
 * response for this fragment, and HomeSaleItemClickListener handles taps. Loading happens in
 * initData and on refresh.
 */
package com.lantatia.emulian.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.HomeSaleGoodsAdapter;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页供货
 */
public class HomeSaleFragment extends BaseFragment {

    private NoScrollGridView saleGrid;

    List<GoodsInfo> goods;
    HomeSaleGoodsAdapter goodsAdapter;

    private void loadSales() {
        // Page 1 with 6 items.
        WoodGoodsApi.getWoodGoodsList(context, 1, 6, new HomeSaleCallback(this));
    }

    @Override
    protected void initListener() {
        // goodsAdapter is built on this goods list, so both refer to the same instance.
        goods = new ArrayList<>();
        goodsAdapter = new HomeSaleGoodsAdapter(getActivity(), goods);
        saleGrid.setAdapter(goodsAdapter);

        saleGrid.setOnItemClickListener(new HomeSaleItemClickListener(this));
    }

    public void refresh() {
        loadSales();
    }

    /**
     * Empty override: clicks routed here do nothing, and BaseFragment's onClick is not called.
     */
    @Override
    public void onClick(View v) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_sale, container, false);
    }

    @Override
    protected void initView(View view) {
        saleGrid = (NoScrollGridView) view.findViewById(R.id.sale_grid_view);
    }

    @Override
    protected void initData() {
        loadSales();
    }
}
