/*
 * Shows one order's details or its pack page, and runs the buyer or seller action that fits the
 * order's current status. initData reads the order, id and user type from the intent, then either
 * opens the pack page at once or fetches the order through OrderActionApi. updateButtons turns the
 * user type and the two status codes into actionKey, which sets up the bottom buttons and later
 * picks the onClick action. Both fragments go into order_detail_layout, and payment results
 * arriving through EventBus reload the order in detail mode.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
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

public class OrderInfoActivity extends BaseActivity {

    /**
     * Intent extra that holds detailTab or packTab; it matches the literal used in startLoadPack.
     */
    private static final String loadPackKey = "key_is_load_pack";
    /**
     * The two page modes, stored in loadPackMode and passed to showFragment.
     */
    private static final int detailTab = 100;
    private static final int packTab = 101;

    /**
     * Order taken from the intent; it is null when the page is started with startOrderInfoById.
     */
    private WOrder order;

    WOrderInfo orderInfo;

    /**
     * Comes from "id_order", or from order.oid when an order is present; it is -1 if the intent
     * has neither.
     */
    private int orderId;
    private String userType;

    /**
     * initData sets this to packTab or detailTab, and reloadAfterPay resets it to detailTab.
     * showFragment reads it to decide whether the pack page goes on the back stack.
     */
    private int loadPackMode = -1;
    private LoadPackFragment loadPackFragment;
    private LinearLayout buttonLayout;

    LoadingView loadingView;
    private TextView cancelView;
    private TextView confirmView;

    /**
     * Built by updateButtons either from the user type and status codes or, on the pack path,
     * forced to "seller33" or "seller12"; onClick switches on it.
     */
    private String actionKey;
    /**
     * Tab index passed to both fragments; updateButtons computes it.
     */
    private int tabIndex = 1;

    /**
     * No mode extra is set here, so initData falls back to detailTab.
     */
    public static void startOrderInfo(final Context context, WOrder order, String userType) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", userType);
        context.startActivity(intent);
    }

    /**
     * Opens by id alone and always as buyer; order stays null.
     */
    public static void startOrderInfoById(final Context context, int order_id) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("id_order", order_id);
        intent.putExtra("_user_type", "buyer");
        context.startActivity(intent);
    }

    /**
     * 立即入库
     */
    public static void startLoadPack(final Context context, WOrder order) {
        Intent intent = new Intent(context, OrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", "seller");
        // With packTab set, initData opens the pack page directly without loading orderInfo.
        intent.putExtra("key_is_load_pack", packTab);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_info);
        // Registered here and unregistered in onDestroy, so onPayResult receives events for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);

        buttonLayout = (LinearLayout) findViewById(R.id.btn_layout);
        cancelView = (TextView) findViewById(R.id.cancel_tv);
        confirmView = (TextView) findViewById(R.id.confirm_tv);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    /**
     * Because super is not called, no superclass state is stored either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra("id_order", -1);

        order = getIntent().getParcelableExtra("order_item_info");
        // An order in the intent takes precedence over the id extra.
        if (order != null) {
            orderId = order.oid;
        }
        userType = getIntent().getStringExtra("_user_type");
        // A missing extra means detailTab. For example, startLoadPack stores 101 (packTab), so
        // initPackPage runs at once; the other starters leave it unset and the order is fetched
        // first.
        loadPackMode = getIntent().getIntExtra(loadPackKey, detailTab);

        // This path uses buttonLayout and the other views, so findViews must have run already.
        if (loadPackMode == packTab) {
            initPackPage();
        } else {
            loadOrderInfo();
        }
    }

    @Override
    protected void initViews() {
        loadingView.setRetryListener(new OrderInfoButtonListener(this));
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new OrderInfoRefreshClickListener(this));
    }

    /**
     * Shows the loading state and requests orderId for userType; OrderInfoLoadCallback receives
     * the outcome.
     */
    public void loadOrderInfo() {
        loadingView.loading();
        OrderActionApi.requestOrderByUserType(mContext, orderId, userType, new OrderInfoLoadCallback(this));
    }

    /**
     * Switching to detail mode first makes updateButtons and showFragment treat the page as the
     * detail view from then on.
     */
    public void reloadAfterPay() {
        loadPackMode = detailTab;
        loadOrderInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry data are forwarded; request code 0 goes to the pack fragment
        // and other codes are dropped.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0:
                    loadPackFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // super is not called, so back behaviour is exactly what handleBack does.
        handleBack();
    }

    final void handleBack() {
        // A back stack entry exists only when the pack page was opened from detail mode. Popping
        // it returns to the details and shows the buttons again that were hidden when the pack
        // page opened.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm_tv:
                switch (actionKey) {
                    case "buyer10":
                        // wPayType 1 sends the full amount to the cashier with a single "offline"
                        // pay type; any other value starts a deposit payment with no pay type
                        // list.
                        if (orderInfo.wPayType == 1) {
                            List<PTypeInfo> pList = new ArrayList<>();
                            pList.add(new PTypeInfo("offline", "对公转账付款"));

                            CashierActivity.startFullPay(this, orderInfo.catId, orderInfo.wgoodsId, orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, pList, orderInfo.wgoodsOrderSeqId);
                        } else {
                            CashierActivity.startDepositPay(this, orderInfo.catId, orderInfo.wgoodsId, orderInfo.oid, orderInfo.priceToPay, orderInfo.addTime, null, orderInfo.wgoodsOrderSeqId);
                        }
                        break;
                    case "buyer13":
                        CashierActivity.startBalancePay(this, orderInfo.catId, orderInfo.wgoodsId, orderInfo.oid, orderInfo.priceToPay, orderInfo.wgoodsOrderSeqId);
                        break;
                    case "buyer44":
                        showConfirmDialog(mContext.getString(R.string.order_dialog_receive_tip));
                        break;
                    case "seller12":
                        // The bar is hidden while the pack page is up; handleBack shows it again.
                        showFragment(packTab);
                        buttonLayout.setVisibility(View.GONE);
                        break;
                    case "seller33":
                        // Reads the intent's order: wPayType 0 asks to confirm delivery, 1 opens
                        // the pack page, and other values do nothing.
                        if (order.wPayType == 0) {
                            showConfirmDialog(mContext.getString(R.string.order_dialog_deliver_tip));
                        } else if (order.wPayType == 1) {
                            showFragment(packTab);
                            buttonLayout.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        // For example, key "seller44" hides the bar in updateButtons, but offline
                        // pay brings confirm back as the certificate button, and a tap on it lands
                        // here.
                        if (orderInfo.isOfflinePay()) {
                            CertImageViewActivity.start(mContext, orderId);
                        }
                        break;
                }
                break;
            case R.id.cancel_tv:
                // For offline orders updateButtons turns cancel into the certificate button, so a
                // tap opens the certificate viewer instead of the cancel dialog.
                if (orderInfo.isOfflinePay()) {
                    CertImageViewActivity.start(mContext, orderId);
                } else {
                    showConfirmDialog(mContext.getString(R.string.order_dialog_cancel_tip));
                }

                break;
        }
    }

    private void showConfirmDialog(String msg) {
        // Only the message changes between actions; the listener is always an
        // OrderActionDialogListener for this activity.
        DialogHelper.showConfirmDialog(mContext, null, msg, mContext.getString(R.string.order_dialog_confirm), mContext.getString(R.string.order_dialog_cancel), new OrderActionDialogListener(this));
    }

    /**
     * All three requests use orderInfo.oid, so orderInfo must be loaded first;
     * requestSellerConfirm calls cancelOrder with three empty strings.
     */
    final void requestBuyerConfirm() {
        OrderActionApi.confirmOrder(mContext, orderInfo.oid, new OrderInfoPayCallback(this));
    }

    final void requestSellerConfirm() {
        OrderActionApi.cancelOrder(mContext, orderInfo.oid, "", "", "", new OrderInfoActionCallback(this));
    }

    final void requestReceiveConfirm() {
        OrderActionApi.requestOrderRecord(mContext, orderInfo.oid, new OrderInfoSubmitCallback(this));
    }

    final void loadPackInfo() {
        // Requests the payment certificate for orderId; OrderInfoCallback handles the reply.
        WalletApi.getPayCert(this, orderId, new OrderInfoCallback(this));
    }

    /**
     * Outside pack mode, orderInfo must already be set, because both steps read it.
     */
    final void initPackPage() {
        updateButtons();
        showFragment(loadPackMode);
    }

    private void updateButtons() {
        // The pack path reads only the intent's order. For example, wPayType 1 gives "seller33",
        // tabIndex 4 and the deliver label; any other value gives "seller12", tabIndex 2 and the
        // pack label.
        if (loadPackMode == packTab) {
            buttonLayout.setVisibility(View.VISIBLE);
            actionKey = order.wPayType == 1 ? "seller33" : "seller12";
            tabIndex = order.wPayType == 1 ? 4 : 2;
            confirmView.setText(mContext.getString(order.wPayType == 1 ? R.string.order_deliver_now : R.string.order_pack_now));
        } else {
            // Example: buyer 1 and seller 3 give tabIndex 3; buyer 4 and seller 4 give 5; buyer 1
            // and seller 0 give 1.
            if (orderInfo.buyerOrderStatus == 1 && orderInfo.sellerOrderStatus != 0) {
                tabIndex = orderInfo.sellerOrderStatus;
            } else {
                tabIndex = orderInfo.sellerOrderStatus + 1;
            }
            // The statuses are appended as text, so "buyer" with 1 and 0 gives "buyer10".
            actionKey = userType + orderInfo.buyerOrderStatus + orderInfo.sellerOrderStatus;
            switch (actionKey) {
                case "buyer10":
                    buttonLayout.setVisibility(View.VISIBLE);
                    cancelView.setVisibility(View.VISIBLE);
                    break;
                case "buyer33":
                    buttonLayout.setVisibility(View.VISIBLE);
                    // "buyer33" and "seller13" show a disabled grey confirm button, so it cannot
                    // be tapped.
                    confirmView.setEnabled(false);
                    confirmView.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_round_bg_gray));
                    confirmView.setText(mContext.getString(R.string.order_receive_confirm));
                    break;
                case "buyer13":
                    buttonLayout.setVisibility(View.VISIBLE);
                    break;
                case "buyer44":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmView.setText(mContext.getString(R.string.order_receive_confirm));
                    break;
                case "seller12":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmView.setText(mContext.getString(R.string.order_pack_now));
                    break;
                case "seller13":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmView.setEnabled(false);
                    confirmView.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_round_bg_gray));
                    confirmView.setText(mContext.getString(R.string.order_deliver_now));
                    break;
                case "seller33":
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmView.setText(mContext.getString(R.string.order_deliver_now));
                    break;
                default:
                    // Any other key hides the whole bar.
                    buttonLayout.setVisibility(View.GONE);
                    cancelView.setVisibility(View.GONE);
                    break;
            }

            // Offline payment always shows a certificate button. It uses the cancel slot when the
            // bar is already visible; otherwise it uses the confirm slot on a re-shown bar.
            // onClick opens the certificate viewer from either slot.
            if (orderInfo.isOfflinePay()) {
                if (buttonLayout.getVisibility() == View.VISIBLE) {
                    cancelView.setVisibility(View.VISIBLE);
                    cancelView.setText(getResources().getString(R.string.order_payment_certificate));
                    cancelView.setTextColor(ContextCompat.getColor(this, R.color.white));
                    cancelView.setBackgroundColor(ContextCompat.getColor(this, R.color.green_btn_normal));
                } else {
                    buttonLayout.setVisibility(View.VISIBLE);
                    confirmView.setText(getResources().getString(R.string.order_payment_certificate));
                    confirmView.setBackgroundColor(ContextCompat.getColor(this, R.color.green_btn_normal));
                }
            }
        }
    }

    /**
     * The parameter shadows the field: the parameter picks the fragment, while this.loadPackMode
     * decides the back stack.
     */
    private void showFragment(int loadPackMode) {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        switch (loadPackMode) {
            case detailTab:
                // A new detail fragment is built on each call with the current orderInfo and
                // tabIndex.
                fTransaction.replace(R.id.order_detail_layout, OrderDetailFragment.newInstance(userType, orderInfo, tabIndex));
                break;
            case packTab:
                // The pack fragment is created only once; later calls reuse it with the order and
                // tabIndex it was given first.
                if (loadPackFragment == null) {
                    loadPackFragment = new LoadPackFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("order_item_info", order);
                    bundle.putInt("tab_current_index", tabIndex);
                    loadPackFragment.setArguments(bundle);
                }
                fTransaction.replace(R.id.order_detail_layout, loadPackFragment);
                // It joins the back stack only when opened from detail mode; on the direct pack
                // path, back finishes the activity.
                if (this.loadPackMode == detailTab) {
                    fTransaction.addToBackStack(null);
                }
                break;
        }
        // The commit goes through even after state has been saved, without throwing.
        fTransaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // SUCCESS and ABNORMAL both reload in detail mode; other statuses are ignored.
        if (event.payStatus == PayResultEvent.PayStatus.SUCCESS || event.payStatus == PayResultEvent.PayStatus.ABNORMAL) {
            reloadAfterPay();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
