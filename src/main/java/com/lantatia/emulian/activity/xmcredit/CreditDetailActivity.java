/*
 * Shows one credit loan's details. start passes the loan id, initData reads it and asks
 * XmCreditApi for the loan, and CreditDetailCallback receives this activity. fillOrderViews builds
 * the loan, refund, order and overdue grids by pairing label arrays from resources with the
 * package-visible action lists. Action links and the payment button are dispatched by an Integer
 * tag holding a string resource id, not by view id.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BaseWebViewActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.adapter.InfoListAdapter;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.model.CreditStatusUtils;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.Arrays;
import java.util.List;

public class CreditDetailActivity extends BaseActivity {
    private static final String orderLoidKey = "order_loid";
    LoadingView loadingView;
    private View paymentTv;    // 还款
    /**
     * -1 when the extra is missing; that value is still sent to the loan request and to
     * RepaymentApplyActivity.
     */
    private int orderLoid;
    /**
     * Nothing in this class assigns it; it stays null until set from outside, which is why onClick
     * checks it before the contract and goods actions.
     */
    CreOrderInfo orderInfo;
    List<String> loanActions;    // 授信借款
    List<String> refundActions;    // 借款还款
    List<String> orderActions;    // 订单商品
    List<String> overdueActions;    // 逾期

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initData() {
        orderLoid = getIntent().getIntExtra(orderLoidKey, -1);
        loadOrderDetail();
    }

    @Override
    protected void initViews() {
        // The three sections reuse one included layout, so each lookup goes through its section
        // container first to reach that section's own action_tv and title_tv.
        TextView loanActionTv = (TextView) findViewById(R.id.loan_view).findViewById(R.id.action_tv);
        TextView refundActionTv = (TextView) findViewById(R.id.refund_view).findViewById(R.id.action_tv);
        TextView orderActionTv = (TextView) findViewById(R.id.order_view).findViewById(R.id.action_tv);
        TextView loanTitleTv = (TextView) findViewById(R.id.loan_view).findViewById(R.id.title_tv);
        TextView refundTitleTv = (TextView) findViewById(R.id.refund_view).findViewById(R.id.title_tv);
        TextView orderTitleTv = (TextView) findViewById(R.id.order_view).findViewById(R.id.title_tv);
        paymentTv = findViewById(R.id.payment_tv);
        loanTitleTv.setText(R.string.credit_order_loan);
        refundTitleTv.setText(R.string.credit_order_refund);
        orderTitleTv.setText(R.string.credit_order_goods_info);
        loanActionTv.setOnClickListener(this);
        refundActionTv.setOnClickListener(this);
        orderActionTv.setOnClickListener(this);
        paymentTv.setOnClickListener(this);
        loanActionTv.setVisibility(View.VISIBLE);
        refundActionTv.setVisibility(View.VISIBLE);
        orderActionTv.setVisibility(View.VISIBLE);
        // The tags hold string resource ids so that onClick can switch on the same constants used
        // for the labels. Every view registered with this listener needs an Integer tag, or the
        // unboxing cast in onClick throws.
        loanActionTv.setTag(R.string.credit_order_contract);    // 授信借款合同
        refundActionTv.setTag(R.string.credit_order_protocol);    // 借款还款
        orderActionTv.setTag(R.string.credit_order_goods);    // 查看商品
        paymentTv.setTag(R.string.credit_order_payment);    // 还款
        loanActionTv.setText(R.string.credit_order_contract);    // 授信借款合同
        refundActionTv.setText(R.string.credit_order_protocol);    // 借款还款
        orderActionTv.setText(R.string.credit_order_goods);    // 查看商品
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch ((int) v.getTag()) {
            case R.string.credit_order_contract:
                // 授信借款合同
                if (orderInfo != null) {
                    BaseWebViewActivity.openUrl(this, orderInfo.contUrl);
                }
                break;
            // Payment needs only orderLoid, not orderInfo, so it can start before the loan details
            // arrive.
            case R.string.credit_order_payment:
                // 还款
                RepaymentApplyActivity.start(this, orderLoid);
                break;
            case R.string.credit_order_goods:
                // 订单商品
                if (orderInfo != null) {
                    OrderInfoActivity.startOrderInfoById(this, orderInfo.woid);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_detail);
    }

    private void loadOrderDetail() {
        loadingView.loading();
        XmCreditApi.requestXmCreditLoan(mContext, orderLoid, new CreditDetailCallback(this));
    }

    /**
     * orderInfo and its status must be non-null, since status is read with equals. Payment is
     * offered only when the status matches the ALREADY_LOAN or ALREADY_OVERDUE code. Each grid
     * pairs a resource label array with the matching action list. The loan grid is configured with
     * setModeAndHighlight(3, 1), while the other three pass 2 to the adapter constructor.
     */
    final void fillOrderViews() {
        if (orderInfo.status.equals(CreditStatusUtils.ALREADY_LOAN.getCode())
                || orderInfo.status.equals(CreditStatusUtils.ALREADY_OVERDUE.getCode())) {
            paymentTv.setVisibility(View.VISIBLE);
        } else {
            paymentTv.setVisibility(View.GONE);
        }
        GridView loanView = (GridView) findViewById(R.id.loan_view).findViewById(R.id.grid_view);
        GridView refundView = (GridView) findViewById(R.id.refund_view).findViewById(R.id.grid_view);
        GridView orderView = (GridView) findViewById(R.id.order_view).findViewById(R.id.grid_view);
        loanView.setPadding(DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8),
                DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8));
        refundView.setPadding(DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8),
                DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8));
        orderView.setPadding(DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8),
                DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8));
        View overdueView = findViewById(R.id.overdue_layout);
        GridView overdueGv = (GridView) findViewById(R.id.overdue_gv);
        InfoListAdapter loanAdapter = new InfoListAdapter(mContext,
                Arrays.asList(getResources().getStringArray(R.array.credit_loan)), loanActions);
        loanAdapter.setModeAndHighlight(3, 1);
        loanView.setAdapter(loanAdapter);
        refundView.setAdapter(new InfoListAdapter(mContext,
                Arrays.asList(getResources().getStringArray(R.array.credit_refund)), refundActions,
                2));
        orderView.setAdapter(new InfoListAdapter(mContext,
                Arrays.asList(getResources().getStringArray(R.array.credit_order)), orderActions,
                2));
        // A null overdue list hides the whole overdue section. A non-null list, even an empty one,
        // still gets an adapter.
        if (overdueActions != null) {
            overdueGv.setAdapter(new InfoListAdapter(mContext,
                    Arrays.asList(getResources().getStringArray(R.array.credit_overdue)), overdueActions,
                    2));
        } else {
            overdueView.setVisibility(View.GONE);
        }
    }

    public static void start(Context context, int orderLoid) {
        Intent intent = new Intent(context, CreditDetailActivity.class);
        intent.putExtra(orderLoidKey, orderLoid);
        context.startActivity(intent);
    }
}
