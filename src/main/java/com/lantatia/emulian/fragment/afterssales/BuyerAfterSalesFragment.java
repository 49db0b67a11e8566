/*
 * Shows a paged, pull-to-refresh list of after-sales orders for the buyer or seller role passed in
 * the arguments, and runs the refund actions each row offers. The adapter's operate and cancel
 * callbacks branch on userType: a confirm dialog (seller agrees to the refund, buyer withdraws the
 * application), the reapply screen, or a popup where the seller picks a refusal reason. Each
 * successful server action posts an AfterSalesEvent, which this fragment itself subscribes to and
 * answers with loadData(true), reloading from page 1. The refusal flow must run loadRefuseReasons
 * first, which fills reasonList and reason before the popup reads them.
 */
package com.lantatia.emulian.fragment.afterssales;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.AfterSalesOrderInfoActivity;
import com.lantatia.emulian.activity.ApplyRefundActivity;
import com.lantatia.emulian.activity.ApplyRefundCommitSuccessActivity;
import com.lantatia.emulian.activity.RefuseRefundSuccessActivity;
import com.lantatia.emulian.adapter.AfterSalesOrderAdapter;
import com.lantatia.emulian.adapter.ApplyRefundReasonAdapter;
import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.bean.ApplyRefundReasonInfo;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.fragment.BasePullToRefreshListViewFragment;
import com.lantatia.emulian.model.EmptyViewType;
import com.lantatia.emulian.net.RequestParams;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 买家售后订单列表页面
 */
public class BuyerAfterSalesFragment extends BasePullToRefreshListViewFragment<WOrder> {
    /**
     * Refusal reasons from the server, filled by loadRefuseReasons and read both by the popup
     * adapter and by the item-click handler that maps a tapped position back to its text.
     */
    List<ApplyRefundReasonInfo.DataBean> reasonList;
    ApplyRefundReasonAdapter reasonAdapter;
    private ListView reasonListView;
    private EditText reasonNoteEdit;
    PopupWindow popupWindow;
    /**
     * Reason text sent by submitRefund; being a field, it keeps its last value between popups
     * until a load or a tap replaces it.
     */
    String reason;
    String note;
    /**
     * Fixed status filter, sent both by createParams and again by loadData.
     */
    private String orderStatus = "E";
    /**
     * Replaced in onCreateView from the arguments; note that onOperate tests for "seller" while
     * onCancel tests for "buyer", so each branch's else covers the other role.
     */
    String userType="buyer";

    @Override
    protected void initListView() {
        super.initListView();
        // A transparent 8dp divider leaves a gap between rows where the gray list background shows
        // through; the refresh container is painted the same gray so the gaps match.
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.none)));
        listView.setDividerHeight(DeviceUtils.dpToPx(context, 8));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        refreshView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard matters because onCreateView can run again for the same instance when its view
        // is recreated, and EventBus throws on a second registration; unregistering only in
        // onDestroy keeps the subscription across view recreation.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Requires arguments set by newInstance; a fragment built without them fails here.
        userType = getArguments().getString("_user_type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesEvent event) {
        // Runs on the main thread, so loadData can touch views directly; any AfterSalesEvent
        // triggers a full reload from page 1.
        loadData(true);
    }


    @Override
    protected void onItemClick(View view, int position) {
        AfterSalesOrderInfoActivity.startWithUserType(context, dataList.get(position),userType);
    }

    @Override
    protected RequestParams createParams() {
        RequestParams params = new RequestParams();
        // loadData puts the same keys again after calling this, taking userId from AppPrefs
        // instead of MainApplication.
        params.put("userId", MainApplication.getCurrentUser().userid);
        params.put("orderStatus", orderStatus);
        params.put("userType", userType);
        return params;
    }

    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds WOrder objects
        // rather than generic maps.
        return new com.google.gson.reflect.TypeToken<List<WOrder>>() {
        }.getType();
    }

    @Override
    protected String getUrl() {
        return ApiEndpoints.listWOrder;
    }

    @Override
    protected BaseAdapter createAdapter() {

        AfterSalesOrderAdapter adapterSale = new AfterSalesOrderAdapter(context, dataList,userType);
        // Operate means agree (seller) or withdraw (buyer); cancel means reapply (buyer) or refuse
        // (seller).
        adapterSale.setOperateListener(new AfterSalesOrderAdapter.OperateListener() {
            @Override
            public void onOperate(WOrder order) {
                if (userType.equals("seller")) {
                    showConfirmDialog("同意买家退款申请", order);
                }else {
                    showConfirmDialog("您将取消退款申请",order);
                }
            }

            @Override
            public void onCancel(WOrder order) {
                if (userType.equals("buyer")) {
                    ApplyRefundActivity.startApplyWithType(context, order,userType,"buyer_change_order");
                }else{
                    loadRefuseReasons(order);
                }
            }
        });
        return adapterSale;
    }

    /**
     * Public entry for the host screen to force a reload from page 1.
     */
    public void refresh() {
        loadData(true);
    }

    @Override
    protected EmptyViewType getEmptyType() {
        return EmptyViewType.ORDER;
    }

    /**
     * 同意退款对话框（卖家）
     * 取消申请对话框（买家）
     */
    private void showConfirmDialog(String title,final WOrder order) {

        // Only the sure button issues a request; the cancel button just closes the dialog.
        DialogHelper.showConfirmDialog(context, null, title, context.getString(R.string.order_dialog_confirm), context.getString(R.string.order_dialog_cancel),new DialogHelper.OnConfirmListener(){

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onSure(Dialog dialog) {
                // The loading view is hidden in both callbacks of whichever request follows, while
                // the dialog is dismissed right away without waiting for the reply.
                loadingView.loading();
                if (userType.equals("seller")) {
                    AsoApi.confirmRefund(context, String.valueOf(order.asoId), userType, new HttpRequests.Callback() {
                        @Override
                        public void onFail(String msg) {
                            loadingView.hide();
                            toast(msg);
                        }

                        @Override
                        public void onSuccess(String data) throws JSONException {
                            // The success screen opens before the event is posted, so the list
                            // reloads behind it.
                            ApplyRefundCommitSuccessActivity.startCommitSuccessWithType(context,"","seller_agree_refund");
                            EventBus.getDefault().post(new AfterSalesEvent("同意退款成功"));
                            loadingView.hide();
                        }
                    });

                } else {
                    AsoApi.deleteAfterSalesOrder(context, order.asoId, new HttpRequests.Callback() {
                        @Override
                        public void onFail(String msg) {
                            loadingView.hide();
                            toast(msg);

                        }

                        @Override
                        public void onSuccess(String data) throws JSONException {
                            toast("取消申请成功");
                            EventBus.getDefault().post(new AfterSalesEvent("取消申请成功"));
                            loadingView.hide();
                        }
                    });

                }
                dialog.dismiss();

            }


        });
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(final boolean refresh) {
        // Overrides the base loader to send this screen's paging and filter keys; the page size of
        // 12 is also the full-page threshold further down, so both numbers must change together.
        onLoadStart(refresh);

        if (refresh) {
            // Only a refresh restarts at page 1; load-more reuses mIndex as advanced after the
            // previous full page.
            mIndex = 1;

        }
        // The full-screen loading state appears only when nothing is shown yet, so refreshing a
        // filled list keeps its rows visible.
        if (dataList.size() == 0 && isLoadingViewEnabled()) {
            loadingView.loading();
        }

        RequestParams params = createParams();
        if (params == null) {
            params = new RequestParams();
        }
        params.put("page", mIndex);
        params.put("pagesize", 12);
        params.put("userType", userType);
        params.put("orderStatus", orderStatus);
        params.put("userId", AppPrefs.getUser().userid);
        HttpRequests.getPath(context, getUrl(), params, new HttpRequests.Callback() {
            @Override
            public void onFail(String msg) {
                onTextChanged(msg);
                refreshView.onRefreshComplete();
                refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.ERR);
                // isLoadMoreEnabled returns false in this class, so this toast is never shown
                // here; with an empty list the error appears through loadingView.netErr instead.
                if (isLoadMoreEnabled()) {
                    toast(msg);
                }
                if (dataList.size() == 0 && isLoadingViewEnabled()) {
                    loadingView.netErr();
                }
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                onSearch(data);
                refreshView.onRefreshComplete();
                refreshView.setLoadFinish(PullToRefreshListView.LoadStatus.SU);

                List<WOrder> list = GsonHolder.getGson().fromJson(data, getListType());
                //是否清除数据
                if (refresh) {
                    // Clearing only after a successful reply means a failed refresh leaves the old
                    // rows on screen.
                    dataList.clear();
                }
                dataList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                // Example: page 1 returns 12 orders, so mIndex becomes 2 and the footer shows;
                // page 2 returns 7, so the footer hides and mIndex stays 2.
                if (list.size() >= 12 && isRefreshEnabled()) {
                    //如果加载数据大于等于界面，则进行分页管理
                    mIndex++;
                    refreshView.showFooter();
                } else {
                    refreshView.hideFooter();
                }

                //控制界面显示加载状态
                if (isLoadingViewEnabled()) {
                    if (dataList.size() == 0) {
                        // The empty state uses the type from getEmptyType, here the order layout.
                        loadingView.noData(getEmptyType());
                    } else {
                        loadingView.hide();
                    }
                }
            }
        });
    }

    public static BuyerAfterSalesFragment newInstance(String userType) {
        BuyerAfterSalesFragment orderFragment = new BuyerAfterSalesFragment();
        Bundle bundle = new Bundle();
        // Stored under the key that onCreateView reads back into userType.
        bundle.putString("_user_type",userType);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }


    /**
     * 卖家提交拒绝退款申请
     */
    private void submitRefund(WOrder order) {
        // The note is trimmed and may be empty; reason comes from the field set by
        // loadRefuseReasons or the last tap.
        note = reasonNoteEdit.getText().toString().trim();
        AsoApi.refuseRefund(getActivity(), userType, reason, order.asoId, note, new HttpRequests.Callback() {
            @Override
            public void onFail(String msg) {
                toast(msg);
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                setWindowAlpha(1.0f);
                RefuseRefundSuccessActivity.start(context);
                // The popup is closed only on success, so after a failure it stays open with the
                // chosen reason and note for another attempt.
                popupWindow.dismiss();
                EventBus.getDefault().post(new AfterSalesEvent("拒绝退款成功"));
            }
        });
    }

    /**
     * 设置popupwindow背景透明度
     */
    private void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window: 0.7 dims it while the popup is shown,
        // and 1.0 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取退款拒绝原因
     */
    private void loadRefuseReasons(final WOrder order) {
        // Requests the reason category used for a seller refusing a refund; on failure no popup
        // opens.
        AsoApi.getReportReasons(context, "SELLER_REFUSE_REFUND", new HttpRequests.Callback() {
            @Override
            public void onFail(String msg) {
                toast(msg);
            }

            @Override
            public void onSuccess(String data) throws JSONException {
                reasonList = GsonHolder.getGson().fromJson(data, new com.google.gson.reflect.TypeToken<List<ApplyRefundReasonInfo.DataBean>>() {
                }.getType());
                // The first reason is stored here because the popup preselects position 0; if the
                // sure button is pressed without a tap, this value is what gets sent. An empty
                // reason list leaves it unset.
                if (reasonList != null && !reasonList.isEmpty()) {
                    reason = reasonList.get(0).getReasonContent();
                }
                showRefuseReasonPopup(order);
            }
        });
    }

    /**
     * 显示退款拒绝理由popup弹窗
     */
    private void showRefuseReasonPopup(final WOrder order) {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width is used as the content's minimum width, so the WRAP_CONTENT popup spans the
        // full screen.
        int width = dm.widthPixels;

        setWindowAlpha(0.7f);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_refuse_refund_reason, null);
        view.setMinimumWidth(width);
        reasonListView = (ListView) view.findViewById(R.id.refund_reason_lv);
        reasonNoteEdit = (EditText) view.findViewById(R.id.reason_note);
        reasonAdapter = new ApplyRefundReasonAdapter(context, "type");

        //首次加载弹窗，默认选中第一条原因，并且需要将第一条原因赋值给reason
        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRefund(order);
            }
        });
        view.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowAlpha(1.0f);
                popupWindow.dismiss();
            }
        });
        reasonListView.setAdapter(reasonAdapter);
        reasonAdapter.setReasons(reasonList);

        // Focusable with outside touch enabled, the popup takes back presses and closes on an
        // outside tap; the dismiss listener below restores the dimming in both cases.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopDialogAnim);
        // The activity's loading view serves only as the anchor for placement, pinning the popup
        // to the bottom center.
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.loading_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Marks position 0 as selected, matching the reason that loadRefuseReasons stored before
        // opening the popup.
        reasonAdapter.setSelectedPosition(0);


        reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reasonAdapter.setSelectedPosition(position);
                // Keeps the sent text in step with the highlighted row; notifyDataSetChanged
                // redraws the selection mark.
                reason = reasonList.get(position).getReasonContent();
                reasonAdapter.notifyDataSetChanged();
            }
        });
        // Every way of closing the popup passes through here, so the window never stays dimmed.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });

    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Returning false also suppresses the failure toast in loadData.
        return false;
    }
}
