/*
 * Shows one after-sales order to either the buyer or the seller and offers the actions allowed at
 * its asoStatus. initData takes the order id from the intent, or from a passed WOrder, then
 * loadOrderData requests the order for that user type; callback classes bound to this activity
 * handle the replies. The connect button calls the other party. The quit button either reopens
 * ApplyRefundActivity for a buyer or fetches refusal reasons for a seller. The cancel button opens
 * one confirm dialog for agreeing, cancelling or deleting. Any AfterSalesEvent reloads the order
 * while the bus registration lasts, from setContentView to onDestroy.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ApplyRefundReasonAdapter;
import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.ApplyRefundReasonInfo;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.AfterSalesEvent;
import com.lantatia.emulian.fragment.order.OrderDetailFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterSalesOrderInfoActivity extends BaseActivity {
    private static final String KEY_LOAD_PACK = "key_is_load_pack";
    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView connectButton;
    ApplyRefundReasonAdapter reasonAdapter;
    List<ApplyRefundReasonInfo.DataBean> reasons;
    private ListView reasonListView;
    /**
     * Created by showReasonPopup; its buttons and dismiss listener are bound to this activity.
     */
    PopupWindow reasonPopup;
    private TextView quitButton;
    String reasonText;
    private EditText noteEdit;
    /**
     * Set from the "id_order" extra or from the passed order's oid, and -1 when neither is given.
     */
    private int orderId;
    WOrder order;
    WOrderInfo orderInfo;
    String refuseType;
    /**
     * Page number handed to OrderDetailFragment.newInstance; it stays 1 within this class.
     */
    private int page = 1;
    private int selectedIndex = -1;
    String userType;
    LoadingView loadingView;

    public static void startWithUserType(Context context, WOrder order, String userType) {
        Intent intent = new Intent(context, AfterSalesOrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", userType);
        context.startActivity(intent);
    }

    public static void startById(Context context, int orderId) {
        Intent in = new Intent(context, AfterSalesOrderInfoActivity.class);
        in.putExtra("id_order", orderId);
        // No WOrder extra is passed here, so initData leaves order null and relies on the id
        // alone, with the role fixed to buyer.
        in.putExtra("_user_type", "buyer");
        context.startActivity(in);
    }

    public static void startAsSeller(Context context, WOrder order) {
        Intent intent = new Intent(context, AfterSalesOrderInfoActivity.class);
        intent.putExtra("order_item_info", order);
        intent.putExtra("_user_type", "seller");
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_after_sales_order_info);
        // Registered here and unregistered in onDestroy, so onEvent can reload the order for the
        // activity's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        this.loadingView = (LoadingView) findViewById(R.id.loading_view);
        this.connectButton = (TextView) findViewById(R.id.connect_seller);
        this.quitButton = (TextView) findViewById(R.id.tv_quit);
        this.quitButton.setOnClickListener(this);
        this.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        this.cancelButton.setOnClickListener(this);
        this.connectButton.setOnClickListener(this);
        this.buttonLayout = (LinearLayout) findViewById(R.id.ll_apply_refund_button);
    }

    @Override
    protected void initData() {
        this.orderId = getIntent().getIntExtra("id_order", -1);
        this.order = (WOrder) getIntent().getParcelableExtra("order_item_info");
        if (this.order != null) {
            // A passed order's oid overrides any "id_order" extra.
            this.orderId = this.order.oid;
        }
        this.userType = getIntent().getStringExtra("_user_type");
        loadOrderData();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected void initViews() {
        this.loadingView.setRetryListener(new AfterSalesOrderInfoClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    final void loadOrderDetail() {
        // Requests the pay certificate for orderId; AfterSalesOrderInfoCallback2 receives the
        // reply.
        WalletApi.getPayCert(this, this.orderId, new AfterSalesOrderInfoCallback2(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AfterSalesEvent event) {
        // An AfterSalesEvent, such as the one ApplyRefundCommitCallback posts after an
        // application, reloads the order on the main thread.
        loadOrderData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.connect_seller:
                // userType must be non-null here; any value other than "buyer" counts as the
                // seller side, which calls the buyer's mobile. order must also be set.
                if (this.userType.equals("buyer")) {
                    PhoneUtils.call(this.mContext, this.order.sellerMobile);
                } else {
                    PhoneUtils.call(this.mContext, this.order.buyerMobile);
                }
                break;
            case R.id.tv_quit:
                // Sellers start a refusal by fetching the SELLER_REFUSE_REFUND reasons, while
                // buyers reopen the refund form in "buyer_change_order" mode.
                if (!this.userType.equals("buyer")) {
                    refuseRefund();
                    break;
                } else {
                    ApplyRefundActivity.startApplyWithType(this.mContext, this.order, this.userType, "buyer_change_order");
                    break;
                }
            case R.id.tv_cancel:
                // A seller below asoStatus 5 confirms agreeing to the refund. Either role with
                // asoStatus 5 confirms deleting the order; otherwise the buyer confirms cancelling
                // the application. All three use the same dialog listener with the order.
                if (!this.userType.equals("buyer") && this.order.asoStatus != 5) {
                    showConfirmDialog("同意买家退款申请", this.order);
                    break;
                } else if (this.order.asoStatus == 5) {
                    showConfirmDialog("您确定要删除此订单？", this.order);
                } else {
                    showConfirmDialog("您将取消退款申请", this.order);
                    break;
                }
                break;
        }
    }

    final void cancelRefund() {
        // Sends confirmRefund with the order's asoId and the current user type, handled by
        // AfterSalesSubmitCallback.
        AsoApi.confirmRefund(this.mContext, this.order.asoId, this.userType, new AfterSalesSubmitCallback(this));
    }

    private void refuseRefund() {
        AsoApi.getReportReasons(this.mContext, "SELLER_REFUSE_REFUND", new AfterSalesReasonCallback(this));
    }

    private void showConfirmDialog(String message, WOrder order) {
        // Confirm and cancel labels come from string resources, and the listener is built with
        // this activity and the order given.
        DialogHelper.showConfirmDialog(this.mContext, null, message, this.mContext.getString(R.string.order_dialog_confirm), this.mContext.getString(R.string.order_dialog_cancel), new AfterSalesSureDialogListener(this, order));
    }

    final void submitReason(WOrder order) {
        // noteEdit exists only after showReasonPopup has inflated the popup, so this must run
        // after it; the note is trimmed before sending.
        this.reasonText = this.noteEdit.getText().toString().trim();
        AsoApi.refuseRefund(this, this.userType, this.refuseType, order.asoId, this.reasonText, new RefuseRefundCallback(this));
    }

    public void onReasonSelected(int position) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void replaceDetailFragment(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Each call builds a new OrderDetailFragment from userType, orderInfo and page, and it
        // replaces whatever order_detail_layout held.
        ft.replace(R.id.order_detail_layout, OrderDetailFragment.newInstance(this.userType, this.orderInfo, this.page));
        ft.commitAllowingStateLoss();
    }

    final void showDetailFragment() {
        replaceDetailFragment(this.selectedIndex);
    }

    final void updateButtonStates() {
        // Buttons are configured only when the intent lacks a "seeAfterSales" extra; with that
        // extra, only the title changes.
        if (TextUtils.isEmpty(getIntent().getStringExtra("seeAfterSales"))) {
            if (this.userType.equals("buyer")) {
                this.buttonLayout.setVisibility(View.VISIBLE);
                this.cancelButton.setText(getString(R.string.after_sales_cancel_apply));
                this.quitButton.setText(getString(R.string.after_sales_change_apply));
                this.connectButton.setText(getString(R.string.connect_seller));

                // Buyer: status 3 hides the change button, status 5 leaves only delete, and other
                // statuses keep cancel, change and contact.
                switch (this.order.asoStatus) {
                    case 3:
                        this.quitButton.setVisibility(View.GONE);
                        break;
                    case 5:
                        this.cancelButton.setVisibility(View.VISIBLE);
                        this.cancelButton.setText(getResources().getString(R.string.apply_refund_delete_order));
                        this.quitButton.setVisibility(View.GONE);
                        this.connectButton.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            } else {
                this.cancelButton.setText(getString(R.string.after_sales_agree_refund));
                this.quitButton.setText(getString(R.string.after_sales_refuse_refund));
                this.connectButton.setText(getString(R.string.connect_buyer));

                // Seller: statuses 2 to 4 leave only an orange contact-buyer button, status 5
                // leaves only delete, and others keep agree, refuse and contact.
                switch (this.order.asoStatus) {
                    case 2:
                    case 3:
                    case 4:
                        this.quitButton.setVisibility(View.GONE);
                        this.cancelButton.setVisibility(View.GONE);
                        this.connectButton.setVisibility(View.VISIBLE);
                        this.connectButton.setTextColor(getResources().getColor(R.color.white));
                        this.connectButton.setBackgroundColor(getResources().getColor(R.color.orange_btn_normal));
                        break;
                    case 5:
                        this.cancelButton.setVisibility(View.VISIBLE);
                        this.cancelButton.setText(getResources().getString(R.string.apply_refund_delete_order));
                        this.quitButton.setVisibility(View.GONE);
                        this.connectButton.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
            // Set for both roles once their buttons are configured.
            this.buttonLayout.setVisibility(View.VISIBLE);
            return;
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.after_sales_detail));
    }

    public void loadOrderData() {
        // The loading view covers the screen while the order request is in flight.
        this.loadingView.loading();
        OrderActionApi.requestOrderByUserType(this.mContext, this.orderId, this.userType, new AfterSalesOrderInfoCallback(this));
    }

    void showReasonPopup(WOrder order) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width is used as the popup content's minimum width, so the sheet spans the
        // display.
        int screenWidth = displayMetrics.widthPixels;
        // Dims the whole activity window to 70% opacity behind the popup.
        setWindowAlpha(0.7f);
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_refuse_refund_reason, null);
        view.setMinimumWidth(screenWidth);
        this.reasonListView = (ListView) view.findViewById(R.id.refund_reason_lv);
        this.noteEdit = (EditText) view.findViewById(R.id.reason_note);
        // Reads the freshly inflated, still empty note; submitReason reads it again when the
        // refusal is sent.
        this.reasonText = this.noteEdit.getText().toString().trim();
        this.reasonAdapter = new ApplyRefundReasonAdapter(this.mContext, "type");
        view.findViewById(R.id.sure_btn).setOnClickListener(new AfterSalesOrderClickListener(this, order));
        view.findViewById(R.id.cancel_btn).setOnClickListener(new AfterSalesPopupClickListener(this));
        this.reasonListView.setAdapter(this.reasonAdapter);
        // reasons is handed to the adapter as it stands, so it should already hold the fetched
        // reasons.
        this.reasonAdapter.setReasons(this.reasons);
        // -2 is WRAP_CONTENT for both width and height, and true makes the popup focusable so the
        // note field can take input.
        this.reasonPopup = new PopupWindow(view, -2, -2, true);
        this.reasonPopup.setContentView(view);
        this.reasonPopup.setFocusable(true);
        this.reasonPopup.setOutsideTouchable(true);
        this.reasonPopup.setAnimationStyle(R.style.PopDialogAnim);
        // Gravity 81 is Gravity.BOTTOM combined with CENTER_HORIZONTAL, which places the sheet at
        // the bottom centre of the window that holds the loading view.
        this.reasonPopup.showAtLocation((View) findViewById(R.id.loading_view), 81, 0, 0);
        // The first reason starts selected.
        this.reasonAdapter.setSelectedPosition(0);
        this.reasonListView.setOnItemClickListener(new AfterSalesReasonItemClickListener(this));
        this.reasonPopup.setOnDismissListener(new AfterSalesDismissListener(this));
    }

    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 1.0 is fully opaque, and lower values dim the entire window, not just one view.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    void deleteOrder(WOrder order) {
        // The order id is sent as a string along with the user type.
        AsoApi.deleteOrder(this.mContext, String.valueOf(order.oid), this.userType, new DeleteCallback2(this));
    }
}
