/*
 * Shows two product grids on the home page, each with its own list and HomeProductAdapter, plus a
 * coupon image. initListener creates the lists and adapters and hides both sections and the coupon
 * view. initData starts two ProductApi2 requests whose callbacks receive this fragment, and
 * refresh repeats initData.
 */
package com.lantatia.emulian.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.HomeProductAdapter;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.view.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“产品”
 */

public class HomeProductFragment extends BaseFragment {


    /**
     * The two section layouts are package-visible, so other classes in this package can reach
     * them.
     */
    LinearLayout newProductLayout;
    private NoScrollGridView newProductGrid;
    private SimpleDraweeView couponView;
    LinearLayout hotProductLayout;
    private NoScrollGridView hotProductGrid;

    List<SPInfo> newProducts;
    HomeProductAdapter newProductAdapter;
    List<SPInfo> hotProducts;
    HomeProductAdapter hotProductAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_product, container, false);
    }

    private void loadNewProducts() {
        // Requests through getHotProducts with argument 0 and hands the response to
        // HomeRecommendCallback.
        ProductApi2.getHotProducts(context, 0, new HomeRecommendCallback(this));
    }

    private void loadHotProducts() {
        // Requests through getNewProducts with argument 0 and hands the response to
        // HomeProductListCallback.
        ProductApi2.getNewProducts(context, 0, new HomeProductListCallback(this));
    }

    @Override
    protected void initView(View view) {
        newProductLayout = (LinearLayout) view.findViewById(R.id.new_product_layout);
        newProductGrid = (NoScrollGridView) view.findViewById(R.id.new_product_gv);
        couponView = (SimpleDraweeView) view.findViewById(R.id.coupon_iv);
        hotProductLayout = (LinearLayout) view.findViewById(R.id.hot_product_layout);
        hotProductGrid = (NoScrollGridView) view.findViewById(R.id.hot_product_gv);
    }

    @Override
    protected void initData() {
        loadHotProducts();
        loadNewProducts();
    }

    @Override
    protected void initListener() {
        newProducts = new ArrayList<SPInfo>();
        newProductAdapter = new HomeProductAdapter(context, newProducts);
        newProductGrid.setAdapter(newProductAdapter);

        hotProducts = new ArrayList<SPInfo>();
        hotProductAdapter = new HomeProductAdapter(context, hotProducts);
        hotProductGrid.setAdapter(hotProductAdapter);

        // Both sections and the coupon start hidden, and nothing in this class makes them visible
        // again.
        newProductLayout.setVisibility(View.GONE);
        hotProductLayout.setVisibility(View.GONE);
        couponView.setVisibility(View.GONE);

        // Taps on newProductGrid go to HomeProductItemClickListener, and taps on hotProductGrid go
        // to HomeRecommendItemClickListener.
        newProductGrid.setOnItemClickListener(new HomeProductItemClickListener(this));
        hotProductGrid.setOnItemClickListener(new HomeRecommendItemClickListener(this));
    }

    public void refresh() {
        // Reruns both requests and reuses the lists and adapters made in initListener.
        initData();
    }
}
