/*
 * A pull-to-refresh list of orders with one status for one user type. onCreateView reads the
 * status and user type from the arguments bundle, and every request sends them together with the
 * current user id and a fixed FAST order type. Each loaded order is flattened into several rows of
 * resetList for OrderAdapter: a head row, one row per goods item, and a foot row. A pull refresh
 * reloads every tab through the parent TabNewOrderListFragment, and a NewOrderEvent reloads this
 * list. Order actions go through a confirm dialog and OrderActionApi.
 */
package com.lantatia.emulian.fragment.neworder;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.OrderAdapter;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.bean.WNewOrder;
import com.lantatia.emulian.bean.WNewOrderReset;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.NewOrderEvent;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单列表
 */
public class NewOrderListFragment extends BasePullToRefreshListViewFragment<WNewOrder> {

    /**
     * Starts empty and is replaced in onCreateView by the arguments value, which is null if the
     * key is absent.
     */
    private String orderStatus = "";
    private String userType;

    /**
     * The flattened rows handed to OrderAdapter. onDataLoaded edits this same list object in place
     * rather than replacing it, so the adapter keeps the same reference.
     */
    private List<WNewOrderReset> resetList = new ArrayList<>();
    OrderAdapter adapter2;

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.ORDER;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Assumes a current user is set, since its id is read directly.
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("orderStatus", orderStatus);
        params.put("userType", userType);
        params.put("orderType", "FAST");
        return params;
    }

    @Override
    protected Type getListType() {
        // Returns the generic list type captured by an OrderListCallback token built with this
        // fragment.
        return new OrderListCallback(this).getType();
    }


    @Override
    protected String getUrl() {
        return ApiEndpoints.listWOrder;
    }

    @Override
    protected BaseAdapter createAdapter() {
        adapter2 = new OrderAdapter(context, resetList, userType);
        adapter2.setListener(new OrderItemListener(this));
        // Scroll friction is five times the platform default, so flings stop sooner.
        listView.setFriction(ViewConfiguration.getScrollFriction() * 5);
        return adapter2;
    }

    @Override
    protected void initListView() {
        super.initListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(context, 10));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so the check prevents a second
        // registration when the view is created again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        orderStatus = getArguments().getString("_order_status");
        // The user type falls back to buyer when the key is missing; the status has no fallback.
        userType = getArguments().getString("_user_type", "buyer");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewOrderEvent event) {
        // Passing true requests a reset load, the same call that reload makes.
        loadData(true);
    }

    @Override
    protected void onItemClick(View view, int position) {
        showToast("点击了");
    }

    /**
     * Pull refresh is handed to the parent tab fragment, which reloads every tab and the counts.
     * The parent must be a TabNewOrderListFragment, or the cast fails.
     */
    @Override
    public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
        ((TabNewOrderListFragment) getParentFragment()).refreshAll();
    }

    public void reload() {
        this.loadData(true);
    }

    /**
     * Shows a working message, then sends the int argument and this list's user type to
     * deleteOrder; DeleteOrderCallback receives the reply.
     */
    final void updateOrderStatus(int cancel, String orderNo) {
        showLoading(getString(R.string.working));
        OrderActionApi.deleteOrder(context, cancel, userType, new DeleteOrderCallback(this));
    }

    public static NewOrderListFragment newInstance(String status, String userType) {
        NewOrderListFragment fragment = new NewOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("_order_status", status);
        bundle.putString("_user_type", userType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onDataLoaded(boolean reset, List<WNewOrder> itemList) {
        // A reset load clears the rows first; otherwise new rows are appended after the existing
        // ones.
        if (reset)
            resetList.clear();
        if (ListUtils.isNotEmpty(itemList)) {

            // Each order becomes 2 + n rows: a kind 0 head with an empty goods bean, a kind 1 row
            // for each of its n goods, and a kind 2 foot. An order with 3 goods adds 5 rows.
            // wOrderWGoodsList must be non-null for the inner loop.
            for (WNewOrder orderBean : itemList) {
                resetList.add(new WNewOrderReset(orderBean, 0, new WNewOrder.WOrderWGoodsListBean()));
            
                for (WNewOrder.WOrderWGoodsListBean goodsListBean : orderBean.wOrderWGoodsList) {
                    resetList.add(new WNewOrderReset(orderBean, 1, goodsListBean));
                }
              
                resetList.add(new WNewOrderReset(orderBean, 2, new WNewOrder.WOrderWGoodsListBean()));
            }

        }
      
    }

    final void showConfirmDialog(String tips, int orderStatus, String orderNo) {
        // CancelOrderDialogListener receives the tip, status and order number to act on when the
        // user confirms.
        DialogHelper.showConfirmDialog(context, "提示", tips,
                "确定", "取消", new CancelOrderDialogListener(this, tips, orderStatus, orderNo));
    }

    void submitOrderAction(int orderStatus, String orderNo) {
        showLoading(getString(R.string.working));
        // Shows a working message and passes the two empty strings through unchanged;
        // CancelOrderCallback receives the reply.
        OrderActionApi.cancelOrder(context, orderStatus, orderNo, "", "", new CancelOrderCallback(this));
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }


}
