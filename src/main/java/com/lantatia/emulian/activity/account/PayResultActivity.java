/*
 * Shows the outcome of a payment as one of three fragments, chosen from the status in the start
 * intent. Each static starter puts a status, and createFragment stores it in payStatus. On
 * SUCCESS, onBackPressed opens the order for orderId and closes this page instead of going back.
 */
package com.lantatia.emulian.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.activity.SingleFragmentActivity;
import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.account.PayAbnormalFragment;
import com.lantatia.emulian.fragment.account.PayFailedFragment;
import com.lantatia.emulian.fragment.account.PaySuccessFragment;

/**
 * 支付结果提示页
 */
public class PayResultActivity extends SingleFragmentActivity {
    private static final String KEY_PAY_STATUS = "key_pay_status";   // 支付状态
    private static final String KEY_PAY_RESULT = "key_pay_result";   // 支付结果信息
    private static final String KEY_ERROR_INFO = "key_error_info";   // 异常信息
    private static final String KEY_ORDER_ID = "key_order_id";  // 订单号

    /**
     * Set in createFragment and read by onBackPressed.
     */
    private PayResultEvent.PayStatus payStatus;
    /**
     * Only startSuccess puts an order id; the other starters leave it at 0.
     */
    private int orderId;    // 订单号

    @Override
    protected Fragment createFragment() {
        // The switch below needs a non-null status, and each starter here puts one.
        payStatus = (PayResultEvent.PayStatus) getIntent().getSerializableExtra(KEY_PAY_STATUS);
        orderId = getIntent().getIntExtra(KEY_ORDER_ID, 0);     // 支付成功后的订单号
        // Only startSuccess puts a PayResult, so it is null on the other paths.
        PayResult payResult = getIntent().getParcelableExtra(KEY_PAY_RESULT);
        switch (payStatus) {
            case SUCCESS:
                return PaySuccessFragment.newInstance(payResult);
            case FAILED:
                // FAILED passes the error text as given, even if it is empty or missing; only the
                // abnormal branch substitutes a default.
                return PayFailedFragment.newInstance(getIntent().getStringExtra(KEY_ERROR_INFO));
            case ABNORMAL:
            // Any status other than SUCCESS and FAILED also lands here, and an empty or missing
            // error is replaced by 未知异常.
            default:
                String errorInfo = getIntent().getStringExtra(KEY_ERROR_INFO);
                errorInfo = TextUtils.isEmpty(errorInfo) ? "未知异常" : errorInfo;
                return PayAbnormalFragment.newInstance(errorInfo);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        mToolbar.setNavigationOnClickListener(new PayResultBackListener(this));
    }

    @Override
    public void onBackPressed() {
        // After a success, back opens the order details for orderId and finishes this page,
        // instead of returning to the previous screen.
        if (payStatus == PayResultEvent.PayStatus.SUCCESS) {
            OrderInfoActivity.startOrderInfoById(this, orderId);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public static void startSuccess(Context context, int orderId, PayResult payResult) {
        Intent i = new Intent(context, PayResultActivity.class);
        i.putExtra(KEY_ORDER_ID, orderId);
        i.putExtra(KEY_PAY_STATUS, PayResultEvent.PayStatus.SUCCESS);
        i.putExtra(KEY_PAY_RESULT, payResult);
        context.startActivity(i);
    }

    /**
     * Started for a result, so the caller's onActivityResult runs with requestCode when this page
     * closes.
     */
    public static void startFailedForResult(Activity context, int requestCode, String errorInfo) {
        Intent i = new Intent(context, PayResultActivity.class);
        i.putExtra(KEY_PAY_STATUS, PayResultEvent.PayStatus.FAILED);
        i.putExtra(KEY_ERROR_INFO, errorInfo);
        context.startActivityForResult(i, requestCode);
    }

    public static void startAbnormal(Context context, String errorInfo) {
        Intent i = new Intent(context, PayResultActivity.class);
        i.putExtra(KEY_PAY_STATUS, PayResultEvent.PayStatus.ABNORMAL);
        i.putExtra(KEY_ERROR_INFO, errorInfo);
        context.startActivity(i);
    }
}
