/*
 * Shows one order's details and its action buttons, reached either by order id or by a passed
 * WOrder. initData resolves the id and requests the order through OrderActionApi, with
 * BuyerWaitDeliveryCallback receiving the reply. refreshOrderView, which needs orderInfo set,
 * builds operateType from the user type and both order statuses, adjusts the buttons and swaps in
 * the detail fragment. Button clicks then dispatch on operateType to cancelling, refunding or one
 * of three CashierActivity payment flows. The activity stays registered on EventBus for its whole
 * life, so a payment result reloads the order.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.order.LoadPackFragment;
import com.lantatia.emulian.fragment.order.OrderDetailFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyerwaitDeliveryOrderInfoActivity extends BaseActivity {

    /**
     * Intent extra choosing the fragment mode; when absent, defaultLoadPackMode (100) is used, and
     * that is the only mode showFragment handles.
     */
    private static final String loadPackKey = "key_is_load_pack";
    private static final int defaultLoadPackMode = 100;

    LoadingView loadingView;

    private LinearLayout btnLayout;
    private TextView cancelTv;
    private TextView confirmTv;
    private String userType;
    private String operateType;

    /**
     * Passed unchanged to OrderDetailFragment; nothing in this class changes it from 1.
     */
    private int detailType = 1;

    /**
     * Stays -1 until initData reads the intent; onPaySuccess resets it to 100.
     */
    private int showMode = -1;

    private LoadPackFragment loadPackFragment;
    /**
     * Package-private, so the helper callback classes in this package can reach it. onClick,
     * refreshOrderView and the request methods all dereference it, so it must be set before they
     * run.
     */
    WOrderInfo orderInfo;
    private int orderId;
    private WOrder order;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_buyer_wait_delivery_order_info);
        // Matched by unregister in onDestroy; without this registration onPayResult would never be
        // called.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        btnLayout = (LinearLayout) findViewById(R.id.btn_layout);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        confirmTv = (TextView) findViewById(R.id.confirm_tv);
        cancelTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        // Falls back to -1 when no id extra was sent; a WOrder extra, when present, overrides it
        // with that order's oid.
        orderId = getIntent().getIntExtra("id_order", -1);
        order = getIntent().getParcelableExtra("order_item_info");
        if (order != null)
            orderId = order.oid;
        userType = getIntent().getStringExtra("_user_type");
        showMode = getIntent().getIntExtra(loadPackKey, defaultLoadPackMode);
        loadOrderInfo();
    }
    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new BuyerwaitDeliveryOrderClickListener(this));
    }
    @Override
    protected void initViews() {
        loadingView.setRetryListener(new BuyerwaitDeliveryOrderButtonListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are forwarded, and only request code 0 goes on
        // to loadPackFragment, if that fragment exists.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 0 && loadPackFragment != null) {
                    loadPackFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back goes through handleBack, so a fragment on the back stack is popped before the
        // screen is closed.
        handleBack();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancel_tv:
                // operateType joins the user type with both statuses. For example, "buyer" with
                // buyer status 1 and seller status 0 gives "buyer10". Values not listed here do
                // nothing.
                switch (operateType) {
                    case "buyer10":
                        //取消订单
                        showCancelDialog(mContext.getString(R.string.order_dialog_cancel_tip));
                        break;
                    case "buyer13":
                        //申请退款
                        ApplyRefundActivity.startApply(mContext, order, userType);
                        break;
                }
                break;
            case R.id.confirm_tv:
                switch (operateType) {
                    case "buyer10":
                        // A wPayType of 1 starts a full payment that offers only the offline
                        // transfer method; any other value starts a deposit payment with null as
                        // the method list.
                        if (orderInfo.wPayType == 1) {
                            List<PTypeInfo> persons = new ArrayList<>();
                            PTypeInfo pTypeInfo = new PTypeInfo("offline", "对公转账付款");
                            persons.add(pTypeInfo);
                            CashierActivity.startFullPay(this, orderInfo.catId, orderInfo.wgoodsId,
                                    orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, persons,orderInfo.wgoodsOrderSeqId);
                        } else
                            //预付款
                            CashierActivity.startDepositPay(this, orderInfo.catId, orderInfo.wgoodsId,
                                    orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, null,orderInfo.wgoodsOrderSeqId);

                        break;
                    case "buyer13":
                        //尾款支付
                        CashierActivity.startBalancePay(this, orderInfo.catId, orderInfo.wgoodsId,
                                orderInfo.oid, orderInfo.priceToPay,orderInfo.wgoodsOrderSeqId);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 支付成功后,需要刷新订单信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // ABNORMAL is handled like SUCCESS, so the order is reloaded whenever the payment may have
        // gone through.
        if (event.payStatus == PayResultEvent.PayStatus.SUCCESS
                || event.payStatus == PayResultEvent.PayStatus.ABNORMAL) {
            onPaySuccess();
        }
    }

    /**
     * 取消订单提示框
     */
    private void showCancelDialog(String msg) {
        // The dialog has no title; the confirm and cancel choices are handled by
        // BuyerWaitDeliveryDialogListener.
        DialogHelper.showConfirmDialog(mContext, null,
                msg,
                mContext.getString(R.string.order_dialog_confirm),
                mContext.getString(R.string.order_dialog_cancel),
                new BuyerWaitDeliveryDialogListener(this));
    }

        /**
     * 展示对应子Fragment
     */
    private void showFragment(int what) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only defaultLoadPackMode (100) adds a fragment; any other mode commits an empty
        // transaction and leaves the container as it was.
        switch (what) {
            case defaultLoadPackMode:
                OrderDetailFragment detailFragment = OrderDetailFragment.newInstance(userType, orderInfo, detailType);
                transaction.replace(R.id.order_detail_layout, detailFragment);
                break;
        }
        // commitAllowingStateLoss allows this to run even after state may have been saved, at the
        // cost of losing the change if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
    final void requestReceipt(){
        // Sends OrderActionApi.cancelOrder for this order with three empty strings, and
        // BuyerWaitDeliveryActionCallback handles the reply.
        OrderActionApi.cancelOrder(mContext, orderInfo.oid, "", "", "", new BuyerWaitDeliveryActionCallback(this));
    }
    final void loadCertImages() {
        // Fetches the payment certificates for orderId, and BuyerWaitDeliveryCallback2 handles the
        // reply.
        WalletApi.getPayCert(this, orderId, new BuyerWaitDeliveryCallback2(this));
    }

    final void refreshOrderView(){
        // The buttons act by the user type and both statuses, e.g. "buyer13".
        operateType = userType + orderInfo.buyerOrderStatus + orderInfo.sellerOrderStatus;
        // Runs before showFragment, so the buttons are adjusted whatever the fragment mode is.
        showCertificateButton();
        showFragment(showMode);

    }
    final void  handleBack(){
        // A back-stack entry is popped first, and the button bar is shown again for the restored
        // view.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }
    final void requestCancelOrder(){
        // Calls OrderActionApi.confirmOrder for this order, and DeliveryConfirmCallback handles
        // the reply.
        OrderActionApi.confirmOrder(mContext, orderInfo.oid, new DeliveryConfirmCallback(this));
    }
    final void requestRefundInfo(){
        // Requests the order record, and BuyerWaitDeliveryActionRetryCallback handles the reply.
        OrderActionApi.requestOrderRecord(mContext, orderInfo.oid, new BuyerWaitDeliveryActionRetryCallback(this));
    }

    /**
     * 线下转账时，显示上传凭证按钮
     */
    private void showCertificateButton() {
        if (orderInfo.isOfflinePay()) {
            // If the bar is already visible, the cancel button is restyled green as the
            // certificate button. Otherwise the bar is made visible and the confirm button takes
            // that role.
            if (btnLayout.getVisibility() == View.VISIBLE) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getResources().getString(R.string.order_payment_certificate));
                cancelTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                cancelTv.setBackgroundColor(ContextCompat.getColor(this, R.color.green_btn_normal));
            } else {
                btnLayout.setVisibility(View.VISIBLE);
                confirmTv.setText(getResources().getString(R.string.order_payment_certificate));
                confirmTv.setBackgroundColor(ContextCompat.getColor(this, R.color.green_btn_normal));
            }
        }
    }

    public void loadOrderInfo() {
        // Puts the view into its loading state before the request for this orderId and userType
        // goes out.
        loadingView.loading();
        OrderActionApi.requestOrderByUserType(mContext, orderId, userType,new BuyerWaitDeliveryCallback(this));
    }

    public void onPaySuccess() {
        // Forces the default fragment mode so the reloaded order is shown in the detail fragment.
        showMode = defaultLoadPackMode;
        loadOrderInfo();
    }

    /**
     * 带orderid的详情页面
     */
    public static void startWithOrderId(Context context, int orderId, String orderStatus) {
        Intent intent = new Intent(context, BuyerwaitDeliveryOrderInfoActivity.class);
        intent.putExtra("id_order", orderId);
        intent.putExtra("orderStatus", orderStatus);
        // The user type is fixed to "buyer" on this entry point.
        intent.putExtra("_user_type", "buyer");
        context.startActivity(intent);
    }

    /**
     * 由orderitem跳转的详情页面
     */
    public static void startWithOrder(Context context, WOrder order,String userType) {
        Intent intent = new Intent(context, BuyerwaitDeliveryOrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type",userType);
        context.startActivity(intent);
    }

    /**
     * 卖家视图
     */
    public static void startSellerView(Context context, WOrder order) {
        // Opens OrderInfoActivity, not this class, with the user type "seller".
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", "seller");
        context.startActivity(intent);
    }
}
