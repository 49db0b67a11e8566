/*
 * Pull-to-refresh list of purchase requests, filtered by category and area. The base fragment
 * drives loading through createParams, getUrl and getListType. This class only keeps catId and
 * areaId, and calls reloadData whenever either changes: from the category popup, the city picker
 * result, an outside selectCategory call, or a change in login state. Categories come from the
 * cache in onFirstShow and get an "all" entry at both levels before the popup first uses them.
 */
package com.lantatia.emulian.fragment.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.PurchaseDetailNewActivity;
import com.lantatia.emulian.adapter.PurchaseAdapter;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.TopMenuView;
import com.lantatia.emulian.view.expandlist.ExpandListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 市场求购列表
 */
public class MarketPurchaseFragment extends BasePullToRefreshListViewFragment<PurchaseInfo> {
    private static final String KEY_CAT_ID = "key_cat_id";
    private static final int REQUEST_CITY = 100;

    private View dividerView;

    private TopMenuView categoryMenu, orderMenu, extraMenu;

    /**
     * Login state as last seen, compared in onResume to notice a sign-in or sign-out that happened
     * while away.
     */
    private boolean isLoggedIn;

    private int areaId = 0;
    /**
     * Category filter sent as catId; 0 is also the id of the top-level "all" entry that
     * addAllOption adds.
     */
    int catId = 0;

    private List<Category> categoryList;
    /**
     * Created once, on first open, from the categoryList current at that time, then reused.
     */
    ExpandListView<Category> categoryPopup;

    public static MarketPurchaseFragment newInstance(int catId) {
        Bundle args = new Bundle();
        args.putInt(KEY_CAT_ID, catId);
        MarketPurchaseFragment fragment = new MarketPurchaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 修改标题
     *
     * @param text 请输入要显示的标题
     */
    final void setCategoryTitle(String text) {
        categoryMenu.setText(text);
    }

    /**
     * Clears and redraws before requesting page one, so the old filter's rows are not shown while
     * the new request runs.
     */
    final void reloadData() {
        dataList.clear();
        adapter.notifyDataSetChanged();
        loadData(true);
    }

    /**
     * 显示分类菜单
     */
    private void showCategoryMenu() {
        if (categoryPopup == null) {
            categoryPopup = new ExpandListView<>(context);
            categoryPopup.hideTitle();
            categoryPopup.setData(categoryList);
            categoryPopup.setOnItemSelectListener(new CategorySelectListener(this));
        }

        categoryPopup.showAsDropDown(dividerView);
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("catId", catId);
        params.put("areaId", areaId);
        return params;
    }

    @Override
    protected Type getListType() {
        return new PurchaseListType(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWPurchase;
    }

    @Override
    protected BaseAdapter createAdapter() {
        PurchaseAdapter adapter = new PurchaseAdapter(getActivity(), dataList);
        adapter.setShowRemarks(true);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for the city request that carries data is used. The chosen area's name
        // replaces the order menu's text, and its id becomes the areaId filter.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CITY && data != null) {
            AreaInfo area = data.getParcelableExtra("select_city");
            orderMenu.setText(area.areaname);
            areaId = area.areaid;
            reloadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_menu:
                showCategoryMenu();
                break;
            case R.id.order_menu:
                CityListActivity.startFromFragment(this, 102, 100);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLoggedIn = MainApplication.isLoggedIn();
        if (getArguments() != null) {
            catId = getArguments().getInt(KEY_CAT_ID, 0);
        }
    }

    @Override
    protected void onItemClick(View view, int position) {
        PurchaseInfo info = dataList.get(position);
        PurchaseDetailNewActivity.start(getActivity(), info.catId, info.wpurchaseId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the login state has flipped since the last snapshot, for example
        // signed out at creation and signed in now, and records the new state.
        if (!isLoggedIn && MainApplication.isLoggedIn()) {
            isLoggedIn = true;
            reloadData();
        } else if (isLoggedIn && !MainApplication.isLoggedIn()) {
            isLoggedIn = false;
            reloadData();
        }
    }

    @Override
    protected void onFirstShow() {
        super.onFirstShow();
        // Loaded here, before showCategoryMenu first builds the popup; a null cache leaves the
        // list null and addAllOption does nothing.
        categoryList = AppPrefs.getProductCategory();
        addAllOption(categoryList);
    }

    @Override
    protected void initData() {
        super.initData();

        categoryMenu.setOnClickListener(this);
        orderMenu.setOnClickListener(this);

        listView.setDivider(new ColorDrawable(0));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_purchase_divider_height));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_purchase;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        categoryMenu = (TopMenuView) view.findViewById(R.id.category_menu);
        orderMenu = (TopMenuView) view.findViewById(R.id.order_menu);
        dividerView = view.findViewById(R.id.divider_view);
    }

    /**
     * 为分类数据添加“全部”选项
     */
    private void addAllOption(List<Category> result) {
        if (result == null) return;

        // Example: cached [A(3), B(9)] becomes [all(0), A, B]. Each top-level entry then gets a
        // first child "all" with its own catid and its name in alias, so A's children start with
        // all(3). The loop also visits the new all(0) entry, giving it an all(0) child.
        Category c = new Category();
        c.catid = 0;
        c.catname = getString(R.string.all);
        result.add(0, c);

        for (Category parent : result) {
            c = new Category();
            c.catid = parent.catid;
            c.catname = getString(R.string.all);
            c.alias = parent.catname;   //借用这个字段存放分类的名称，用于显示
            if (parent.child == null) {
                parent.child = new ArrayList<>();
            }
            parent.child.add(0, c);
        }
    }

    public void selectCategory(int catId) {
        this.catId = catId;

        // When the id is not in the list, the title and popup selection stay as they were, but the
        // new catId and the reload still apply.
        Category category = Category.getCategory(catId, categoryList);
        if (category != null) {
            setCategoryTitle(category.catname);
            syncCategorySelection(category);
        }

        reloadData();
    }

    /**
     * 同步分类菜单的分类选中状态
     */
    private void syncCategorySelection(Category category) {
        // Nothing to sync until the popup is first opened.
        if (categoryPopup != null) {
            categoryPopup.setSelect(category);
        }
    }
}
