/*
 * Shows one order's detail for a buyer or seller and drives the bottom action buttons from the
 * order's state. initData reads the order id, an optional WOrder, the user type and a load type
 * from the launch intent, and loadData requests the order with a callback object. refreshOrderView
 * works from the loaded orderInfo: it builds statusKey from the user type and the two order
 * statuses, sets button texts, visibility and enabled state, and embeds OrderDetailFragment.
 * onClick dispatches on the same statusKey, so a button's label and its action only match while
 * both switches use the same keys. A PayResultEvent from the EventBus reloads the order after a
 * payment attempt.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.account.CashierActivity;
import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.order.OrderDetailFragment;
import com.lantatia.emulian.pay.wxpay.PayButtonHelper;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待付款订单详情界面（买、卖方）
 */

public class BuyerWaitPayOrderInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the load type; any value other than defaultLoadPack keeps the detail
     * fragment from being placed.
     */
    private final static String loadPackKey = "key_is_load_pack";
    /**
     * The load type that places OrderDetailFragment; reloadData resets loadType to it.
     */
    private final static int defaultLoadPack = 100;

    /**
     * Full order detail from the server; updateActionButtons, showOrderDetailFragment and the
     * request methods read it, so they need it loaded first.
     */
    WOrderInfo orderInfo;
    /**
     * The order passed in the launch intent, or null if none was given; onClick and
     * updateActionButtons read its isRefund, wPayType and phone numbers.
     */
    private WOrder order;
    LoadingView loadingView;
    /**
     * handleBackPress makes this bar visible again after popping a fragment.
     */
    private LinearLayout applyRefundLayout; // 底部按钮栏

    private TextView cancelButton, payButton, connectSellerButton, paymentCertificateButton;

    /**
     * Computed in updateActionButtons from the two order statuses and handed to
     * OrderDetailFragment; it is 1 until the first computation.
     */
    private int sellerStatus = 1; // 传给详情页的卖家状态

    private int orderId;
    /**
     * statusKey is userType followed by the buyer and seller status digits, e.g. "buyer10"; it
     * stays null until updateActionButtons runs.
     */
    private String userType, statusKey;
    /**
     * -1 only until initData, which replaces it with the intent value or defaultLoadPack.
     */
    private int loadType = -1;  // 详情页加载类型

    /**
     * All four buttons use this activity as their click listener, so every tap goes through
     * onClick.
     */
    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);


        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        connectSellerButton = (TextView) findViewById(R.id.connect_seller); // 联系卖家按钮
        payButton = (TextView) findViewById(R.id.tv_pay); // 支付或者删除按钮
        applyRefundLayout = (LinearLayout) findViewById(R.id.ll_apply_refund_button); // 底部按钮栏
        paymentCertificateButton = (TextView) findViewById(R.id.see_payment_certificate); // 查看支付凭证按钮

        cancelButton.setOnClickListener(this);
        connectSellerButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        paymentCertificateButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // "id_order" falls back to -1 when absent; an order parcel, if present, overrides it with
        // order.oid, so start() works without passing an id.
        orderId = getIntent().getIntExtra("id_order", -1);
        order = (WOrder) getIntent().getParcelableExtra("order_item_info");
        if (order != null) {
            orderId = order.oid;
        }
        userType = getIntent().getStringExtra("_user_type");

        // Callers that do not set the load key get defaultLoadPack, which makes the detail
        // fragment appear.
        loadType = getIntent().getIntExtra(loadPackKey, defaultLoadPack); // 加载类型
        loadData();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initViews() {
        // A retry on the loading view goes through BuyerWaitPayClickListener, which is given this
        // activity.
        loadingView.setRetryListener(new BuyerWaitPayClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes a stacked fragment before leaving the screen; see handleBackPress.
        handleBackPress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The cancel and pay branches below depend on statusKey, which is only set once
        // updateActionButtons has run on loaded data.
        switch (v.getId()) {
            case R.id.connect_seller: // 联系卖家
                // Buyers call the seller's number and any other user type calls the buyer's; both
                // numbers come from the intent's order.
                if (userType.equals("buyer")) {
                    // 买家拨打卖家电话
                    PhoneUtils.call(mContext, order.sellerMobile);
                } else {
                    PhoneUtils.call(mContext, order.buyerMobile);
                }
                break;
            case R.id.tv_cancel: // 取消、退款按钮
                // The same button means confirm receipt, refund, after-sales or cancel depending
                // on the key; keys not listed here do nothing.
                switch (statusKey) {
                    case "buyer44": // 买家端：确认收货
                        showConfirmDialog(mContext.getString(R.string.order_dialog_receive_tip), order);
                        break;
                    // With no refund request (isRefund 0) this opens the refund form, otherwise
                    // the after-sales view, matching the text set in updateActionButtons.
                    case "buyer12":
                    case "buyer13":
                        if (order.isRefund == 0) {
                            // 无退款申请
                            ApplyRefundActivity.startApply(mContext, order, userType);
                        } else {
                            AfterSalesOrderInfoActivity.startWithUserType(mContext, order, userType);
                        }
                        break;
                    // For the seller the test is reversed: isRefund 1 opens after-sales, and any
                    // other value opens the refund form.
                    case "seller12":
                        if (order.isRefund == 1) {
                            // 有退款申请
                            AfterSalesOrderInfoActivity.startWithUserType(mContext, order, userType);
                        } else {
                            ApplyRefundActivity.startApply(mContext, order, userType);
                        }
                        break;
                    // Only isRefund 1 does anything here; it is also the only seller13 case in
                    // which updateActionButtons makes this button visible.
                    case "seller13":
                        if (order.isRefund == 1) {
                            AfterSalesOrderInfoActivity.startWithUserType(mContext, order, userType);
                        }
                        break;
                    case "buyer10": // 取消订单
                        showConfirmDialog(mContext.getString(R.string.order_dialog_cancel_tip), order);
                        break;
                    // isRefund 1 opens the refund form with the "buyerCancelApply" type, and any
                    // other value opens the plain refund form.
                    case "buyer33":
                        if (order.isRefund == 1) {
                            ApplyRefundActivity.startApplyWithType(mContext, order, userType, "buyerCancelApply");
                        } else {
                            ApplyRefundActivity.startApply(mContext, order, userType);
                        }
                        break;
                }
                break;
            case R.id.tv_pay: // 支付、删除订单、打包、发货
                switch (statusKey) {
                    // 买家端：去支付
                    case "buyer10":
                        // 线下付款
                        if (orderInfo.wPayType == 1) {
                            List<PTypeInfo> pTypeInfos = new ArrayList<>();
                            pTypeInfos.add(new PTypeInfo("offline", "对公转账付款"));
                            CashierActivity.startFullPay(this, orderInfo.catId, orderInfo.wgoodsId,
                                    orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, pTypeInfos,
                                    orderInfo.wgoodsOrderSeqId);
                        } else {
                            CashierActivity.startDepositPay(this, orderInfo.catId, orderInfo.wgoodsId,
                                    orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, null,
                                    orderInfo.wgoodsOrderSeqId);
                        }
                        break;
                    // 买家端：去支付尾款
                    case "buyer13":
                        // Balance payment; updateActionButtons leaves this button enabled only
                        // when isRefund is 0.
                        CashierActivity.startBalancePay(this, orderInfo.catId, orderInfo.wgoodsId,
                                orderInfo.oid, orderInfo.priceToPay, orderInfo.wgoodsOrderSeqId);
                        break;
                    // 买家端、卖家端：删除订单
                    case "buyer55":
                    case "buyer66":
                    case "buyer77":
                    case "buyer88":
                    case "seller55":
                    case "seller77":
                    case "seller88":
                        showConfirmDialog("您确定要删除此订单？", order);
                        break;
                    // 卖家端：打包
                    case "seller12":
                        // updateActionButtons disables this button when isRefund is 1, so this
                        // click only arrives when there is no refund request.
                        OrderInfoActivity.startLoadPack(mContext, order);
                        break;
                    // 卖家端：立即发货
                    case "seller33":
                        // 线下付款
                        if (order.wPayType == 1) {
                            OrderInfoActivity.startLoadPack(mContext, order);
                        } else {
                            showConfirmDialog(mContext.getString(R.string.order_dialog_deliver_tip), order);
                        }
                        break;
                }
                break;
            case R.id.see_payment_certificate:
                // The certificate button is only visible for offline-paid orders, as set at the
                // end of updateActionButtons.
                CertImageViewActivity.start(mContext, orderId);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in setContentView, so events are no longer delivered to this
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so reloadData may touch views; SUCCESS and ABNORMAL both reload the
     * order and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        if (event.payStatus == PayResultEvent.PayStatus.SUCCESS || event.payStatus == PayResultEvent.PayStatus.ABNORMAL) {
            reloadData();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_buyer_wait_pay_order_info);
        // Registration happens together with the layout and is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    // ------------------------------------自定义方法--------------------------------------------

    // 展示单据信息详情的Fragment
    private void showOrderDetailFragment(int loadPack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any load type other than 100 leaves the container empty but still commits the empty
        // transaction.
        if (loadPack == defaultLoadPack) {
            transaction.replace(R.id.order_detail_layout, OrderDetailFragment.newInstance(userType, orderInfo, sellerStatus));
        }
        // commitAllowingStateLoss lets the commit proceed even after instance state has been
        // saved, e.g. when a reload finishes while the activity is in the background.
        transaction.commitAllowingStateLoss();
    }

    final void requestCancelOrder() {
        // Passes empty strings for the two text arguments, along with the order id and user type.
        OrderActionApi.cancelOrder(mContext, orderInfo.oid, userType, "",
                "", new BuyerWaitPayActionCallback(this));
    }

    final void loadOrderDetail() {
        WalletApi.getPayCert(this, orderId, new BuyerWaitPayOrderCallback2(this));
    }

    final void refreshOrderView() {
        // Order matters: updateActionButtons computes sellerStatus, which the fragment created
        // next receives.
        updateActionButtons();
        showOrderDetailFragment(loadType);
    }

    private void handleBackPress() {
        // If a fragment is on the back stack, pop it and make the bottom bar visible again;
        // otherwise close the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            applyRefundLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    final void requestDeleteOrder() {
        OrderActionApi.confirmOrder(mContext, orderInfo.oid, new BuyerPayOrderCallback(this));
    }

    final void requestConfirmReceipt() {
        OrderActionApi.requestOrderRecord(mContext, orderInfo.oid, new BuyerWaitPayCallback(this));
    }

    private void updateActionButtons() {
        // 计算传给详情页的卖家状态
        if (orderInfo.buyerOrderStatus == 1 && orderInfo.sellerOrderStatus != 0) {
            sellerStatus = orderInfo.sellerOrderStatus;
        } else {
            sellerStatus = orderInfo.sellerOrderStatus + 1;
        }

        // String concatenation of the statuses, e.g. "seller" + 3 + 3 gives "seller33"; a key that
        // matches no case leaves every button as it was.
        statusKey = userType + orderInfo.buyerOrderStatus + orderInfo.sellerOrderStatus;
        // Each case sets only some attributes; anything it leaves alone keeps its layout default
        // or whatever an earlier call set, and this carries over when reloadData runs this again
        // after a status change.
        switch (statusKey) {
            // 买家端：去支付、取消订单
            case "buyer10":
                // Both texts are overwritten by the wPayType branch below.
                payButton.setText(mContext.getString(R.string.cancel_order));
                cancelButton.setText(mContext.getString(R.string.connect_seller));
                if (orderInfo.wPayType == 1) {
                    payButton.setText(mContext.getString(R.string.pay_all));
                    cancelButton.setText(mContext.getString(R.string.cancel_order));
                } else {
                    payButton.setText(mContext.getString(R.string.pay_deposit));
                    cancelButton.setText(mContext.getString(R.string.cancel_order));
                }
                break;
            // 买家端：尾款按钮不可用
            case "buyer12":
                payButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                connectSellerButton.setVisibility(View.VISIBLE);
                payButton.setText(mContext.getString(R.string.pay_final_payment));
                connectSellerButton.setText(mContext.getString(R.string.connect_seller));
                // Final payment is shown as unavailable, disabled and grey, while the seller
                // status is 2.
                PayButtonHelper.disable(payButton);
                payButton.setBackgroundColor(getResources().getColor(R.color.gray_btn_disable));
                if (order.isRefund == 0) {
                    cancelButton.setText(mContext.getString(R.string.apply_refund));
                } else {
                    cancelButton.setText(mContext.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            // 买家端：无退款申请时可支付尾款
            case "buyer13":
                payButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                connectSellerButton.setVisibility(View.VISIBLE);
                payButton.setText(mContext.getString(R.string.pay_final_payment));
                connectSellerButton.setText(mContext.getString(R.string.connect_seller));
                // isRefund 0 enables payment with an orange background; any other value disables
                // it and offers the after-sales view instead.
                if (order.isRefund == 0) {
                    cancelButton.setText(mContext.getString(R.string.apply_refund));
                    PayButtonHelper.enable(payButton);
                    payButton.setBackgroundColor(getResources().getColor(R.color.orange_btn_normal));
                } else {
                    PayButtonHelper.disable(payButton);
                    payButton.setBackgroundColor(getResources().getColor(R.color.gray_btn_disable));
                    cancelButton.setText(mContext.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            // 买家端：只显示联系卖家
            case "buyer33":
                applyRefundLayout.setVisibility(View.VISIBLE);
                // Only the contact button remains, restyled white on orange as the single action.
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                connectSellerButton.setVisibility(View.VISIBLE);
                connectSellerButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                connectSellerButton.setBackgroundColor(getResources().getColor(R.color.orange_btn_normal));
                break;
            // 买家端：确认收货
            case "buyer44":
                applyRefundLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                connectSellerButton.setVisibility(View.VISIBLE);
                // The cancel button is relabelled as confirm receipt; onClick maps buyer44 on it
                // to the receipt confirmation dialog.
                cancelButton.setText(mContext.getString(R.string.order_confirm_receipt));
                cancelButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                cancelButton.setBackgroundColor(getResources().getColor(R.color.orange_btn_normal));
                break;
            // 买家端：删除订单
            case "buyer55":
            case "buyer66":
            case "buyer77":
            case "buyer88":
                applyRefundLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.VISIBLE);
                connectSellerButton.setVisibility(View.GONE);
                // The pay button becomes the delete button, and onClick opens the delete
                // confirmation for these keys.
                payButton.setText(mContext.getString(R.string.apply_refund_delete_order));
                break;
            // 卖家端：立即打包
            case "seller12":
                applyRefundLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                connectSellerButton.setVisibility(View.VISIBLE);
                connectSellerButton.setText(mContext.getString(R.string.connect_buyer));
                payButton.setText(mContext.getString(R.string.order_pack_now));
                // With a refund request, the pack button is disabled and the cancel button leads
                // to after-sales; otherwise the cancel button keeps its existing text and opens
                // the refund form.
                if (order.isRefund == 1) {
                    disableView(payButton);
                    payButton.setBackgroundColor(getResources().getColor(R.color.gray_btn_disable));
                    cancelButton.setText(mContext.getString(R.string.apply_refund_see_after_sales));
                }
                break;
            // 卖家端：发货按钮不可用
            case "seller13":
                applyRefundLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                // Weight 1 on each visible button splits the row equally; setLayoutWeight replaces
                // the views' layout params.
                setLayoutWeight(payButton, 1);
                setLayoutWeight(connectSellerButton, 1);
                connectSellerButton.setVisibility(View.VISIBLE);
                connectSellerButton.setText(mContext.getString(R.string.connect_buyer));
                payButton.setText(mContext.getString(R.string.order_deliver_now));
                // disableView turns off clicks and the enabled state, so onClick never receives
                // this button in seller13.
                disableView(payButton);
                payButton.setBackgroundColor(getResources().getColor(R.color.gray_btn_disable));
                if (order.isRefund == 1) {
                    cancelButton.setVisibility(View.VISIBLE);
                    setLayoutWeight(payButton, 1);
                    setLayoutWeight(connectSellerButton, 1);
                    setLayoutWeight(cancelButton, 1);
                    cancelButton.setText(mContext.getString(R.string.apply_refund_see_after_sales));
                } else {
                    cancelButton.setVisibility(View.GONE);
                }
                break;
            // 卖家端：立即发货
            case "seller33":
                applyRefundLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                // Weight 1 is set on all four buttons, including the hidden cancel button, so the
                // visible ones share the row.
                cancelButton.setVisibility(View.GONE);
                connectSellerButton.setVisibility(View.VISIBLE);
                connectSellerButton.setText(mContext.getString(R.string.connect_buyer));
                payButton.setText(mContext.getString(R.string.order_deliver_now));
                setLayoutWeight(payButton, 1);
                setLayoutWeight(cancelButton, 1);
                setLayoutWeight(connectSellerButton, 1);
                setLayoutWeight(paymentCertificateButton, 1);
                break;
            // 卖家端：只显示联系买家
            case "seller44":
                applyRefundLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                connectSellerButton.setVisibility(View.VISIBLE);
                connectSellerButton.setText(mContext.getString(R.string.connect_buyer));
                connectSellerButton.setTextColor(getResources().getColor(R.color.white));
                connectSellerButton.setBackgroundColor(getResources().getColor(R.color.orange_btn_normal));
                break;
            // 卖家端：删除订单
            case "seller55":
            case "seller77":
            case "seller88":
                applyRefundLayout.setVisibility(View.VISIBLE);
                payButton.setText(mContext.getString(R.string.apply_refund_delete_order));
                setLayoutWeight(payButton, 1);
                cancelButton.setVisibility(View.GONE);
                connectSellerButton.setVisibility(View.GONE);
                connectSellerButton.setText(mContext.getString(R.string.connect_buyer));
                break;
        }

        // The certificate button depends only on isOfflinePay, whatever statusKey is.
        if (orderInfo.isOfflinePay()) {
            paymentCertificateButton.setVisibility(View.VISIBLE);
        } else {
            paymentCertificateButton.setVisibility(View.GONE);
        }
    }

    // 显示加载并请求订单数据
    public void loadData() {
        // Shows the loading state before the request; orderId may be -1 if the intent carried
        // neither an id nor an order.
        loadingView.loading();
        OrderActionApi.requestOrderByUserType(mContext, orderId, userType,
                new BuyerWaitPayOrderCallback(this));
    }

    public void reloadData() {
        // Forces the fragment to be replaced with the fresh orderInfo, even when the activity was
        // opened with another load type.
        loadType = defaultLoadPack;
        loadData();
    }

    /**
     * Passes no id and no load key, so orderId comes from order.oid and the fragment is shown.
     */
    public static void start(Context c, WOrder order, String userType) {
        Intent i = new Intent(c, BuyerWaitPayOrderInfoActivity.class);
        i.putExtra("order_item_info", order);
        i.putExtra("_user_type", userType);
        c.startActivity(i);
    }

    /**
     * Always opens as buyer; both the id and the order are sent, and initData prefers order.oid
     * when the order is non-null.
     */
    public static void startWithOrder(Context c, int oid, WOrder order, String orderStatus) {
        Intent i = new Intent(c, BuyerWaitPayOrderInfoActivity.class);
        i.putExtra("id_order", oid);
        i.putExtra("order_item_info", order);
        i.putExtra("orderStatus", orderStatus);
        i.putExtra("_user_type", "buyer");
        c.startActivity(i);
    }

    /**
     * Buyer view with only an id, so order stays null in the new activity.
     */
    public static void startByOrderId(Context c, int oid, String orderStatus) {
        Intent intent = new Intent(c, BuyerWaitPayOrderInfoActivity.class);
        intent.putExtra("id_order", oid);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("_user_type", "buyer");
        c.startActivity(intent);
    }

    /**
     * Opens OrderInfoActivity, not this screen, with the seller user type.
     */
    public static void openSellerOrderInfo(Context c, WOrder order) {
        Intent intent = new Intent(c, OrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", "seller");
        c.startActivity(intent);
    }

    private void showConfirmDialog(String des, WOrder order) {
        // No title is shown; the listener receives this activity and the order, and this one
        // dialog serves the cancel, receipt, delete and deliver prompts.
        DialogHelper.showConfirmDialog(mContext, null, des,
                mContext.getString(R.string.order_dialog_confirm), mContext.getString(R.string.order_dialog_cancel),
                new BuyerWaitPayOrderDialogListener(this, order));
    }

    private void disableView(View v) {
        // Clearing clickable and enabled stops onClick from firing, and clearing pressed drops any
        // pressed highlight.
        v.setClickable(false);
        v.setPressed(false);
        v.setEnabled(false);
    }

    void deleteOrder(WOrder order) {
        // The API takes the order id as a string.
        AsoApi.deleteOrder(mContext, String.valueOf(order.oid), userType,
                new BuyerWaitPayDeleteCallback(this));
    }

    public static void setLayoutWeight(View view, int weight) {
        // New params with MATCH_PARENT in both directions replace whatever the view had, including
        // any margins.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, weight);
        view.setLayoutParams(linearParams);
    }

    // 不保存界面状态
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
    }

}
