/*
 * Lists the current user's own goods of the purchase's category, lets one be picked, and submits
 * it as an offer for that purchase. start packs the purchase into the intent and initViews reads
 * it back into supplyId, catId and the header text. requestData fetches pages with uid and catId
 * and hands the reply to MySupplyListCallback. A row tap stores the goods in selected and repaints
 * the list so that row turns green. The confirm button sends selected and supplyId through
 * WoodGoodsApi.submitOffer. When the list is empty, the no-data button opens
 * PublishSourceActivity, and onRestart reloads from page 1.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.publish.PublishSourceActivity;
import com.lantatia.emulian.adapter.GoodsAdapter;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.GoodsInfo;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.view.LoadingView;

import java.lang.reflect.Type;

/**
 * 我要供货：从自己发布的同品种货源中选一个，供给某条采购。
 * 列表的返回由 MySupplyListCallback 处理，提交由 SupplyCompleteCallback 处理。
 */
public class MySupplyNewActivity extends BasePullToRefreshListViewActivity<GoodsInfo>
        implements LoadingView.OnNoDataActionListener {
    private static final String KEY_PURCHASE_ID = "wpurchase_id";
    private static final String KEY_CAT_ID = "cat_id";
    private static final String KEY_PURCHASE_NAME = "purchase_name";
    private static final String KEY_PURCHASE_PRICE = "purchase_price";
    private static final String KEY_TOAST_ONLY = "toast_only";

    /** 供货的采购编号，提交成功后交给 SupplyCompleteActivity */
    int supplyId;
    /** 为 true 时供货成功只提示，不打开供货完成页 */
    boolean showToastOnly;
    View topBar;
    View bottomBar;
    private int catId;
    private TextView purchaseTv;
    private TextView selectedTv;
    private GoodsInfo selected;

    /**
     * The purchase's id, category, name and price travel as extras. KEY_TOAST_ONLY is not put
     * here, so showToastOnly reads false for screens opened this way.
     */
    public static void start(Context context, PurchaseInfo purchase) {
        Intent intent = new Intent(context, MySupplyNewActivity.class);
        intent.putExtra(KEY_PURCHASE_ID, purchase.wpurchaseId);
        intent.putExtra(KEY_CAT_ID, purchase.catId);
        intent.putExtra(KEY_PURCHASE_NAME, purchase.wprchaseName);
        intent.putExtra(KEY_PURCHASE_PRICE, purchase.purposePrice);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_supply_new);
    }

    @Override
    protected void findViews() {
        super.findViews();
        topBar = findViewById(R.id.supply_top_bar);
        bottomBar = findViewById(R.id.supply_bottom_bar);
        purchaseTv = (TextView) findViewById(R.id.supply_purchase_tv);
        selectedTv = (TextView) findViewById(R.id.supply_selected_tv);
        findViewById(R.id.supply_confirm_btn).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // supplyId and catId fall back to 0 when the extras are absent, and both are read before
        // super.initViews is called.
        supplyId = getIntent().getIntExtra(KEY_PURCHASE_ID, 0);
        catId = getIntent().getIntExtra(KEY_CAT_ID, 0);
        showToastOnly = getIntent().getBooleanExtra(KEY_TOAST_ONLY, false);
        super.initViews();
        setTitle(R.string.supply_title);
        // The name and price extras fill the supply_purchase_info format; a missing extra passes
        // null into it.
        purchaseTv.setText(getString(R.string.supply_purchase_info, getIntent().getStringExtra(KEY_PURCHASE_NAME),
                getIntent().getStringExtra(KEY_PURCHASE_PRICE)));
        loadingView.setNoDataActionListener(this);
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // 与选推荐货源相同，按 uid 取，价格是显示用的文字
        params.put("uid", MainApplication.getCurrentUser().userid);
        // 只列出与采购同品种的货源
        params.put("catId", catId);
        return params;
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.myListWGoods;
    }

    @Override
    protected Type getResponseType() {
        return new GoodsInfoListToken(this).getType();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new GoodsAdapter(mContext, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                // 点一行是选它供货（onItemClick），不是打开货源；选中的一行标出来
                View row = super.getView(position, convertView, viewGroup);
                row.setOnClickListener(null);
                row.setClickable(false);
                // Rows are matched by wgoodsId rather than by position, so the highlight follows
                // the chosen goods when a refresh or a new page shifts the rows.
                row.setBackgroundResource(selected != null && getItem(position).wgoodsId == selected.wgoodsId
                        ? R.color.green_light : R.color.white);
                return row;
            }
        };
    }

    /**
     * 同基类，但返回交给 MySupplyListCallback，它还要切换顶部和底部栏
     */
    @Override
    protected void requestData(boolean refresh) {
        // A refresh restarts at page 1. The full loading view shows only while the list is empty,
        // and the page size is fixed at 12.
        if (refresh) page = 1;
        if (items.size() == 0 && isLoadingEnabled()) loadingView.loading();
        RequestParams params = createParams();
        params.put("page", page);
        params.put("pagesize", 12);
        HttpRequests.getPath(mContext, getUrl(), params, new MySupplyListCallback(this, refresh));
    }

    @Override
    protected EmptyViewType getEmptyMode() {
        // 没有可供的货源时，无数据页带“去发布”的按钮
        loadingView.setNoDataWithBtn(EmptyViewType.MY_SUPPLY_);
        return EmptyViewType.MY_SUPPLY_;
    }

    /**
     * 没有同品种的货源时，为这条采购发布一个
     */
    @Override
    public void onNoDataAction() {
        PublishSourceActivity.start(mContext, supplyId);
    }

    /**
     * 从发布页回来时重新取列表
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs whenever the activity returns from the stopped state, so the list reloads
        // from page 1 after any screen, not only the publish page.
        requestData(true);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // Only one goods is held at a time and a new tap replaces it. notifyDataSetChanged
        // repaints every row, so the old highlight clears.
        selected = items.get(position);
        selectedTv.setText(getString(R.string.supply_selected, selected.pcatname, selected.catname));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.supply_confirm_btn) {
            // With nothing picked, only a tip is shown and no request is sent.
            if (selected == null) {
                toast(getString(R.string.supply_select_tip));
                return;
            }
            // The waiting dialog opens before the request. The offer carries the purchase id, the
            // goods' id and category, and the current user's id.
            waitingSomething(getString(R.string.open));
            WoodGoodsApi.submitOffer(mContext, supplyId, selected.wgoodsId, selected.catId,
                    MainApplication.getCurrentUser().userid, new SupplyCompleteCallback(this));
        }
    }
}
