/*
 * Lists the user's purchase requests, filtered by a status passed in the arguments, on the shared
 * pull-to-refresh list base. For status "A" it also redraws the list every second through
 * RefreshHandler. ScrollPauseListener pauses that ticking while the list scrolls. A
 * PurchaseSucEvent arriving on the main thread reloads the list from page one. EventBus
 * registration happens in onCreate and is undone in onDestroy, where pending handler messages are
 * also dropped.
 */
package com.lantatia.emulian.fragment.purchase;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.PurchaseMatchNewActivity;
import com.lantatia.emulian.adapter.MyPurchaseAdapter;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.event.PurchaseSucEvent;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DeviceUtils;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPurchaseFragment extends BasePullToRefreshListViewFragment<PurchaseInfo> {
    private static final String STATUS_KEY = "purchase_status";

    private static final String STATUS_TYPE_A = "A";
    private static final String STATUS_TYPE_B = "B";

    /**
     * Factory that stores the status in the arguments; onCreate reads it back and falls back to
     * "A" when it is absent.
     */
    public static MyPurchaseFragment newInstance(String status) {
        MyPurchaseFragment fragment = new MyPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STATUS_KEY, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String purchaseStatus;

    /**
     * This handler is shared with RefreshHandler and ScrollPauseListener, which post to its queue
     * and clear it.
     */
    Handler refreshHandler = new RefreshHandler(this);

    @Override
    protected void initData() {
        super.initData();

        // Only status "A" gets the per-second redraw and the scroll-pause listener.
        if (purchaseStatus.equals(STATUS_TYPE_A)) {
            refreshHandler.sendEmptyMessage(0);
            refreshView.setOnScrollListener(new ScrollPauseListener(this));
        }
    }

    @Override
    protected EmptyViewType getEmptyType() {
        // Besides returning the type, this also sets up the loading view's empty state with a
        // button, every time the type is requested.
        loadingView.setNoDataWithBtn(EmptyViewType.MY_PURCHASE);
        return EmptyViewType.MY_PURCHASE;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        params.put("status", purchaseStatus);
        return params;
    }

    @Override
    protected Type getListType() {
        return new PurchaseInfoListToken(this).getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.wpMyListWPurchase;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new MyPurchaseAdapter(context, dataList, purchaseStatus);
    }

    @Override
    protected void initListView() {
        super.initListView();

        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(context, 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    protected void onItemClick(View view, int position) {
        // position indexes dataList directly; the match screen opens with the item's category id,
        // its purchase id and 0.
        PurchaseInfo info = dataList.get(position);
        PurchaseMatchNewActivity.start(context, info.catId, info.wpurchaseId, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgencySuc(PurchaseSucEvent event) {
        loadData(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The status is set before super.onCreate runs, so anything the base class does there
        // already sees it.
        purchaseStatus = getArguments().getString(STATUS_KEY, STATUS_TYPE_A);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Dropping queued ticks stops RefreshHandler from rescheduling itself after the fragment
        // is gone.
        refreshHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
