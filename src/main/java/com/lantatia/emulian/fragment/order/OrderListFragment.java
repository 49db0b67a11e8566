/*
 * Lists the orders of one status tab for a buyer or a seller, fetched from
 * ApiEndpoints.listWOrder. The request carries the current user id, the tab's status code and the
 * user type. TabOrderListFragment creates one instance per tab, and pull-to-refresh here reloads
 * every tab through that parent. Row taps open a detail screen chosen by user type and both status
 * fields. Row buttons go through OrderActionHandler, and the package-level action methods send
 * requests that pass this fragment to their callbacks. An AfterSalesEvent arriving on EventBus
 * reloads the list.
 */
package com.lantatia.emulian.fragment.order;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BuyerWaitPayOrderInfoActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.adapter.WOrderAdapter;
import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshBase;
import com.lantatia.emulian.view.pulltorefresh.internal.CustomListView;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BasePullToRefreshListViewFragment<WOrder> {
    /**
     * The status code of this tab from TabType.getCode, such as A, sent as orderStatus.
     */
    private String tabStatus = "";

    /**
     * Read from the arguments, with buyer when absent. It picks the detail screen, the adapter's
     * buttons and the request parameters.
     */
    String userType;
    WOrderAdapter orderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard is needed because onCreateView can run again on the same instance when its
        // view is rebuilt, and EventBus refuses a second registration of one subscriber.
        // Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        tabStatus = getArguments().getString(TabOrderListFragment.TAB_STATUS_KEY);
        userType = getArguments().getString("_user_type", "buyer");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesEvent event) {
        // Delivered on the main thread. It makes the same loadData(true) call that refresh makes.
        loadData(true);
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The key joins userType with buyerOrderStatus and sellerOrderStatus. For example, a buyer
        // viewing statuses 1 and 2 gives buyer12. Listed keys open BuyerWaitPayOrderInfoActivity,
        // and buyer12 also passes the oid. Any other key, such as seller10, falls through to
        // OrderInfoActivity.
        switch (userType + dataList.get(position).buyerOrderStatus + dataList.get(position).sellerOrderStatus) {
            case "buyer10":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer12":
                BuyerWaitPayOrderInfoActivity.startWithOrder(context, dataList.get(position).oid, dataList.get(position), userType);
                break;
            case "seller12":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer13":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "seller13":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer33":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "seller33":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer44":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "seller44":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer55":
            case "seller55":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer66":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer77":
            case "seller77":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            case "buyer88":
            case "seller88":
                BuyerWaitPayOrderInfoActivity.start(context, dataList.get(position), userType);
                break;
            default:
                OrderInfoActivity.startOrderInfo(context, dataList.get(position), userType);
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshBase<CustomListView> refreshView) {
        ((TabOrderListFragment) getParentFragment()).refreshAll();

    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWOrder;
    }

    @Override
    protected BaseAdapter createAdapter() {
        orderAdapter = new WOrderAdapter(context, dataList, userType);
        // Row buttons are routed to OrderActionHandler, which calls back into the dialog and
        // action methods here.
        orderAdapter.setOrderActionListener(new OrderActionHandler(this));
        return orderAdapter;
    }


    @Override
    protected void initListView() {
        super.initListView();
        // A divider in the none color, 8dp high, over the gray background of both the list and the
        // refresh wrapper separates the rows with gray gaps.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(context, 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    public void refresh() {
        loadData(true);
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.ORDER;
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // Needs a signed-in user from MainApplication. The tab code and the side being viewed
        // narrow the list.
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("orderStatus", tabStatus);
        params.put("userType", userType);
        return params;
    }

    @Override
    protected Type getListType() {
        // The TypeToken subclass keeps List<WOrder> so the response array can be parsed into
        // orders.
        return new OrderListTypeToken(this).getType();
    }

    void deleteOrder(WOrder order) {
        // The oid is sent as a string here, while the other actions pass it unchanged. Deletion
        // also sends userType.
        AsoApi.deleteOrder(context, String.valueOf(order.oid), userType, new OrderDeleteCallback(this));
    }

    void confirmReceipt(WOrder order) {
        OrderActionApi.confirmOrder(context, order.oid, new OrderUpdateCallback(this));
    }

    void confirmDeliver(WOrder order) {
        OrderActionApi.requestOrderRecord(context, order.oid, new OrderRefreshCallback(this));
    }

    void showConfirmDialog(String tip, WOrder order) {
        // The dialog has no title. OrderActionDialogListener receives this fragment together with
        // the order the dialog is about.
        DialogHelper.showConfirmDialog(context, null, tip,
                context.getString(R.string.order_dialog_confirm),
                context.getString(R.string.order_dialog_cancel),
                new OrderActionDialogListener(this, order));
    }


    void cancelOrder(WOrder order) {
        // Sends userType and two empty strings, with OrderActionResultCallback receiving the
        // result.
        OrderActionApi.cancelOrder(context, order.oid, userType, "", "", new OrderActionResultCallback(this));
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }
}
