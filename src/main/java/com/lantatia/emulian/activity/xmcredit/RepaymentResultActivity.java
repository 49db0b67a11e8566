/*
 * Shows whether a loan repayment succeeded and offers a retry on failure. startWithResult passes
 * the loan id and a result flag; initData sets the image and texts from that flag and shows either
 * the back-home button or the button layout. A commit tap resubmits the repayment with
 * RepaymentResultCallback, and every other handled click closes the screen.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

public class RepaymentResultActivity extends BaseActivity {
    private static final String orderLoidKey = "order_loid";
    private static final String orderResultKey = "order_result";

    private LoadingView loadingView;
    private ImageView resultImage;
    private TextView resultText;
    private TextView resultTipsText;

    /**
     * loanId falls back to -1 when the intent has no id, and it is the id resent on retry.
     */
    private int loanId;

    public static void startWithResult(Context context, int orderLoid, boolean result) {
        Intent i = new Intent(context, RepaymentResultActivity.class);
        i.putExtra(orderLoidKey, orderLoid);
        i.putExtra(orderResultKey, result);
        context.startActivity(i);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_repayment_result);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        resultImage = (ImageView) findViewById(R.id.result_iv);
        resultText = (TextView) findViewById(R.id.result_tv);
        resultTipsText = (TextView) findViewById(R.id.result_tips_tv);
    }

    @Override
    protected void initData() {
        loanId = getIntent().getIntExtra(orderLoidKey, -1);

        // A missing result flag counts as failure, so the retry layout shows.
        if (getIntent().getBooleanExtra(orderResultKey, false)) {
            resultImage.setImageResource(R.drawable.icon_pay_succeed);
            resultText.setText(R.string.credit_order_result_suc);
            resultTipsText.setText(R.string.credit_order_result_suc_tips);
            // The two branches set opposite visibilities, so exactly one of back_home_tv and
            // button_layout is visible.
            findViewById(R.id.back_home_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.button_layout).setVisibility(View.GONE);
        } else {
            resultImage.setImageResource(R.drawable.icon_pay_failed);
            resultText.setText(R.string.credit_order_result_failure);
            resultTipsText.setText(R.string.credit_order_result_failure_tips);
            findViewById(R.id.back_home_tv).setVisibility(View.GONE);
            findViewById(R.id.button_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.commit_tv).setOnClickListener(this);
        findViewById(R.id.back_home_tv).setOnClickListener(this);
        // The loading view's retry gets its own listener instead of this activity's onClick.
        loadingView.setRetryListener(new RepaymentResultClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only commit_tv does anything other than finish. back_tv, back_home_tv and any other view
        // routed here close the screen.
        switch (v.getId()) {
            case R.id.commit_tv:
                submitRepayment();
                break;
            default:
                finish();
                break;
        }
    }

    private void submitRepayment() {
        // Sends the loanId read from the intent for the repeated request.
        waitingSomething(getString(R.string.working));
        // The waiting dialog stays up until RepaymentResultCallback answers.
        XmCreditApi.requestXmCreditRepay(mContext, loanId, new RepaymentResultCallback(this));
    }
}
