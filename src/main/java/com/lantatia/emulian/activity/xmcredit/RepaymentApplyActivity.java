/*
 * Shows a loan's repayment bill and submits the repayment. initData reads the loan id and calls
 * loadData, whose RepaymentApplyLoadCallback receives the bill; setupGrid pairs the
 * credit_repayment_apply labels with selectedItems in the grid. Confirm sends the repay request
 * with RepaymentSubmitCallback under a waiting dialog, and back closes the screen.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.InfoListAdapter;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.Arrays;
import java.util.List;

public class RepaymentApplyActivity extends BaseActivity {
    private static final String orderLoidKey = "order_loid";

    LoadingView loadingView;
    private GridView gridView;

    /**
     * loanId is -1 when the intent carries no id, and it is sent unchanged in both the bill
     * request and the repay request.
     */
    int loanId;
    /**
     * selectedItems is never assigned in this class, and setupGrid hands the adapter whatever it
     * holds at call time.
     */
    List<String> selectedItems;

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        gridView = (GridView) findViewById(R.id.grid_view);
        // Hides the shared title bar's action button and sets its title to the repayment title.
        findViewById(R.id.action_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.credit_order_repayment_title);
    }

    @Override
    protected void initData() {
        loanId = getIntent().getIntExtra(orderLoidKey, -1);
        loadData();
    }

    @Override
    protected void initViews() {
        loadingView.setRetryListener(new RepaymentApplyClickListener(this));
        findViewById(R.id.back_tv).setOnClickListener(this);
        findViewById(R.id.confirm_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_tv:
                finish();
                break;
            case R.id.confirm_tv:
                submitRepayment();
                break;
        }
    }

    private void submitRepayment() {
        waitingSomething(getString(R.string.working));
        XmCreditApi.requestXmCreditRepay(mContext, loanId, new RepaymentSubmitCallback(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_repayment_apply);
    }

    /**
     * loadData and setupGrid are package-visible, so classes in this package can call them.
     * loadData puts the loading view into its loading state before each request.
     */
    final void loadData() {
        loadingView.loading();
        XmCreditApi.requestXmCreditBill(mContext, loanId, new RepaymentApplyLoadCallback(this));
    }

    final void setupGrid() {
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.credit_repayment_apply));
        // Pads all four grid edges by 8dp, converted to pixels for the device.
        gridView.setPadding(DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8), DeviceUtils.dpToPx(mContext, 8));
        gridView.setAdapter(new InfoListAdapter(mContext, data, selectedItems, 2));
    }

    public static void start(Context context, int orderLoid) {
        Intent i = new Intent(context, RepaymentApplyActivity.class);
        i.putExtra(orderLoidKey, orderLoid);
        context.startActivity(i);
    }
}
