/*
 * Shows one page of four goods on the home page. Previous and next buttons page through them, and
 * an add button starts adding goods or asks the user to log in. page holds the current page and
 * maxPage the last one. Each page change requests again through WoodGoodsApi with
 * SourceGoodsLoadCallback. Grid taps open the goods detail through SourceItemClickListener, which
 * reads goodsAdapter.
 */
package com.lantatia.emulian.fragment.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.LoginActivity;
import com.lantatia.emulian.adapter.HomeSaleGoodsAdapter;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.AddGoodsHelper;
import com.lantatia.emulian.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeNewSourceFragment extends BaseFragment {

    private LinearLayout prevButton;
    private LinearLayout nextButton;
    private LinearLayout addLayout;
    private NoScrollGridView gridView;

    List<GoodsInfo> goods;
    HomeSaleGoodsAdapter goodsAdapter;

    private Animation animation;

    /**
     * Static, so one list is shared by every instance of this fragment.
     */
    public static List<BaseAuthInfo> authInfos;

    /**
     * One-based page number sent with each request; refresh resets it to 1.
     */
    int page = 1;
    /**
     * Target of the backward wrap from page 1.
     */
    int maxPage;

    private void loadSources() {
        WoodGoodsApi.getGoodsList(context, page, 4, new SourceGoodsLoadCallback(this));
    }

    public void refresh() {
        page = 1;
        loadSources();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_btn1:
                // Example: on page 1 with maxPage 3, page drops to 0 and then wraps to 3.
                page--;
                // wrap around to the last page
                if (page <= 0) {
                    page = maxPage;
                }
                loadSources();
                break;
            case R.id.change_btn2:
                // Moving forward increments page without comparing it to maxPage.
                page++;
                loadSources();
                break;
            case R.id.add_source_lyt:
                if (MainApplication.isLoggedIn()) {
                    AddGoodsHelper.startAddGoods(context);
                } else {
                    // This is a plain start, not for a result, so after login the user has to tap
                    // add again.
                    LoginActivity.start(context);
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new_source, container, false);
    }

    @Override
    protected void initData() {
        loadSources();
    }

    @Override
    protected void initListener() {
        goods = new ArrayList<>();
        goodsAdapter = new HomeSaleGoodsAdapter(getActivity(), goods);
        gridView.setAdapter(goodsAdapter);

        gridView.setOnItemClickListener(new SourceItemClickListener(this));

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    @Override
    protected void initView(View view) {
        prevButton = (LinearLayout) view.findViewById(R.id.change_btn1);
        nextButton = (LinearLayout) view.findViewById(R.id.change_btn2);
        gridView = (NoScrollGridView) view.findViewById(R.id.grid_view);
        addLayout = (LinearLayout) view.findViewById(R.id.add_source_lyt);
    }
}
