/*
 * Shows the outcome of a credit information submission or the account's review status.
 * startWithResult records success or error explicitly; start records no status, so initData falls
 * back to resolveState, which derives checking, rejected or refused from the account. showResult
 * then sets the image, message, button label and tip area for that state. onClick retries the
 * submission in the error state and closes the screen in the other four.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

public class CreditResultActivity extends BaseActivity {
    private static final String statusKey = "key_status";
    private static final String creditInfoKey = "key_credit_info";

    /**
     * These values are stored both in the intent and in state. -1 is reserved for a missing extra,
     * so none of them may equal it.
     */
    public static final int successState = 0;     // 提交成功
    public static final int errorState = 1;        // 提交失败
    public static final int checkingState = 2;    // 等待审核
    public static final int rejectedState = 3;    // 资料被打回
    public static final int refusedState = 4;     // 不予受理

    private LoadingView loadingView;
    private ImageView resultImage;
    private TextView resultText;
    private TextView resultButton;
    private TextView tipText;
    private TextView tipTitleText;

    /**
     * resolveState, the rejected-state message and the retry submission all read creditInfo.
     */
    private CreAccountInfo creditInfo;
    private int state;

    /**
     * Puts success for true and error for false, so the screen opens with a known result and skips
     * resolveState.
     */
    public static void startWithResult(Context context, CreAccountInfo accountInfo, boolean result) {
        Intent i = new Intent(context, CreditResultActivity.class);
        if (result)
            i.putExtra(statusKey, successState);
        else
            i.putExtra(statusKey, errorState);
        i.putExtra(creditInfoKey, accountInfo);
        context.startActivity(i);
    }

    /**
     * No status extra is added, so initData gets -1 and works out the state from accountInfo.
     */
    public static void start(Context context, CreAccountInfo accountInfo) {
        Intent i = new Intent(context, CreditResultActivity.class);
        i.putExtra(creditInfoKey, accountInfo);
        context.startActivity(i);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_result);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        resultImage = (ImageView) findViewById(R.id.result_iv);
        resultText = (TextView) findViewById(R.id.result_tv);
        resultButton = (TextView) findViewById(R.id.result_btn);
        tipText = (TextView) findViewById(R.id.tip_tv);
        tipTitleText = (TextView) findViewById(R.id.tip_title_tv);
    }

    @Override
    protected void initData() {
        creditInfo = getIntent().getParcelableExtra(creditInfoKey);
        // Passed states run from 0 to 4, so -1 appears only when the extra is absent.
        state = getIntent().getIntExtra(statusKey, -1);
        if (state != -1) {
            showResult();
        } else {
            resolveState();
        }
    }

    @Override
    protected void initViews() {
        resultButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.result_btn) {
            // Of the five states, only error does more than close the screen: it resubmits
            // creditInfo.
            switch (state) {
                case successState:
                    finish();
                    break;
                case errorState:
                    submitCredit();
                    break;
                case checkingState:
                    finish();
                    break;
                case rejectedState:
                    finish();
                    break;
                case refusedState:
                    finish();
                    break;
            }
        }
    }

    private void submitCredit() {
        // A waiting dialog is shown first, and CreditInfoSubmitCallback receives the outcome of
        // the resubmission.
        waitingSomething(getString(R.string.working));
        XmCreditApi.submitCreditInfo(mContext, creditInfo, new CreditInfoSubmitCallback(this));
    }

    private void resolveState() {
        // An isChecking value of 1 takes priority over infoCheckStatus. If no branch matches, for
        // example isChecking 0 with infoCheckStatus 1, state stays -1 and showResult sets nothing,
        // leaving the layout's defaults.
        if (creditInfo.isChecking == 1) {          // 正在审核
            state = checkingState;
        } else {
            // 根据信息审核状态判断
            // 审核失败状态 0
            // 资料被打回 3
            if (creditInfo.infoCheckStatus == 0) {     // 资料不予受理
                state = refusedState;
            } else if (creditInfo.infoCheckStatus == 3) {  // 被打回
                state = rejectedState;
            }
        }
        showResult();
    }

    private void showServiceTips() {
        // The number is formatted into the credit_result_tips string, and the last 13 characters
        // become a clickable CustomerServiceSpan. For a 40-character result the span covers
        // offsets 27 to 40.
        SpannableString ss = new SpannableString(getString(R.string.credit_result_tips, "400-000-0000"));
        ss.setSpan(new CustomerServiceSpan(this), ss.length() - 12 - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(ss);
        // A transparent highlight color hides the tap highlight, and LinkMovementMethod makes the
        // span respond to taps.
        tipText.setHighlightColor(Color.TRANSPARENT);
        tipText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showResult() {
        switch (state) {
            case successState:
                // Success and error hide the tip area; the other three states show it.
                findViewById(R.id.tips_layout).setVisibility(View.GONE);
                resultText.setText(R.string.credit_result_suc);
                resultButton.setText(R.string.credit_result_finish);
                resultImage.setImageResource(R.drawable.icon_pay_succeed);
                break;
            case errorState:
                findViewById(R.id.tips_layout).setVisibility(View.GONE);
                resultText.setText(R.string.credit_result_error);
                resultButton.setText(R.string.credit_result_retry);
                resultImage.setImageResource(R.drawable.icon_pay_failed);
                break;
            case checkingState:
                findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
                resultText.setText(R.string.credit_result_checking);
                resultButton.setText(R.string.credit_result_back);
                // Only the checking state fills tipText with the service tips. Rejected and
                // refused overwrite tipText with their own text.
                showServiceTips();
                resultImage.setImageResource(R.drawable.icon_waiting_auth_result);
                break;
            case rejectedState:
                findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
                resultText.setText(R.string.credit_result_failure);
                resultButton.setText(R.string.credit_result_back);
                tipTitleText.setText(R.string.credit_result_error_title);
                tipTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.second_title_color));
                // Joins the two rejection texts, each only when present. rejReason A with
                // xmRejReason B gives A, a newline, then B; an empty rejReason gives just B; a
                // null xmRejReason gives A followed by a newline.
                String reason = "";
                if (!TextUtils.isEmpty(creditInfo.rejReason)) {
                    reason += creditInfo.rejReason + "\n";
                }
                if (creditInfo.xmRejReason != null) {
                    reason += creditInfo.xmRejReason;
                }
                tipText.setText(reason);
                resultImage.setImageResource(R.drawable.icon_pay_abnormal);
                break;
            case refusedState:
                findViewById(R.id.tips_layout).setVisibility(View.VISIBLE);
                resultText.setText(R.string.credit_result_failure);
                resultButton.setText(R.string.credit_result_back);
                tipTitleText.setText(R.string.credit_result_error_title);
                tipTitleText.setTextColor(ContextCompat.getColor(mContext, R.color.second_title_color));
                tipText.setText(R.string.credit_result_error_refuse);
                resultImage.setImageResource(R.drawable.icon_pay_abnormal);
                break;
        }
    }
}
