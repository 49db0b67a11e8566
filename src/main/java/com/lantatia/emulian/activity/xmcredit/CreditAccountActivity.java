/*
 * Shows a credit account received as an Intent extra, with its spent amount, its available amount
 * and their sum as the total. Its rows open the account info screen or order lists filtered by
 * status. start packs the account under creditInfoKey and initData reads it back, so that key is
 * the only way data reaches this screen. fillAmounts writes into text views looked up in
 * findViews, so initData depends on findViews having run first. initViews also hands a scroll
 * listener the header's collapse distance.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.ExpandLayout;
import com.lantatia.emulian.view.LoadingView;

public class CreditAccountActivity extends BaseActivity {
    /**
     * start and initData must both use this exact key, or initData gets null.
     */
    private static final String creditInfoKey = "key_credit_info";
    AppBarLayout appBar;
    private TextView amountTv;
    private TextView spendTv;
    private TextView surplusTv;
    private TextView overdueTv;
    private TextView refundTv;
    private TextView repaymentTv;
    private ExpandLayout oneExpandLayout;
    private ExpandLayout twoExpandLayout;
    private ExpandLayout threeExpandLayout;
    private ExpandLayout fourExpandLayout;
    private LoadingView loadingView;
    /**
     * getParcelableExtra returns null when the extra is absent, and fillAmounts reads its fields
     * with no check, so the screen needs a non-null account from start.
     */
    private CreAccountInfo creditAccountInfo;

    /**
     * The total is not a stored field: MoneyUtils.add combines the spent and available amounts,
     * and each of the three values is formatted by MoneyUtils.format.
     */
    private void fillAmounts() {
        spendTv.setText(MoneyUtils.format(creditAccountInfo.spendAmt));
        surplusTv.setText(MoneyUtils.format(creditAccountInfo.avaiAmt));
        amountTv.setText(MoneyUtils.format(MoneyUtils.add(creditAccountInfo.spendAmt, creditAccountInfo.avaiAmt)));
    }

    @Override
    protected void findViews() {
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        amountTv = (TextView) findViewById(R.id.amount_tv);
        spendTv = (TextView) findViewById(R.id.spend_tv);
        surplusTv = (TextView) findViewById(R.id.surplus_tv);
        oneExpandLayout = (ExpandLayout) findViewById(R.id.one_expand_layout);
        twoExpandLayout = (ExpandLayout) findViewById(R.id.two_expand_layout);
        threeExpandLayout = (ExpandLayout) findViewById(R.id.three_expand_layout);
        fourExpandLayout = (ExpandLayout) findViewById(R.id.four_expand_layout);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
    }

    @Override
    protected void initData() {
        creditAccountInfo = getIntent().getParcelableExtra(creditInfoKey);
        fillAmounts();
    }

    @Override
    protected void initViews() {
        setTransStatusBar();
        // Every view registered below sends its clicks to onClick; ids without a case there get
        // only super.onClick's handling.
        findViewById(R.id.credit_before_tv).setOnClickListener(this);
        findViewById(R.id.repayment_layout).setOnClickListener(this);
        findViewById(R.id.overdue_layout).setOnClickListener(this);
        findViewById(R.id.refund_layout).setOnClickListener(this);
        findViewById(R.id.credit_info_layout).setOnClickListener(this);
        findViewById(R.id.bank_setting_layout).setOnClickListener(this);

        findViewById(R.id.one_layout).setOnClickListener(this);
        findViewById(R.id.two_layout).setOnClickListener(this);
        findViewById(R.id.three_layout).setOnClickListener(this);
        findViewById(R.id.four_layout).setOnClickListener(this);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        // Header collapse distance in pixels is two thirds of the screen width minus the toolbar
        // and status bar heights. For example, a width of 1080 with a 168 px toolbar and a 72 px
        // status bar gives 720 - 168 - 72 = 480, which AccountScrollListener receives with the
        // activity.
        int headerHeight = MainApplication.screenWidth * 2 / 3 - getResources().getDimensionPixelSize(R.dimen.toolbar_height)
                - getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        scrollView.setOnScrollChangeListener(new AccountScrollListener(this, headerHeight));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.credit_info_layout:
                CreditInfoActivity.start(this, creditAccountInfo);
                break;
            case R.id.overdue_layout:
                CreditListActivity.start(this, CreOrderInfo.ALREADY_OVERDUE);
                break;
            case R.id.refund_layout:
                CreditListActivity.start(this, CreOrderInfo.ALREADY_PAYMENT);
                break;
            case R.id.repayment_layout:
                CreditListActivity.start(this, CreOrderInfo.ALREADY_LOAN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_account);
    }

    /**
     * CreAccountInfo travels as a Parcelable extra under creditInfoKey, which is the form initData
     * reads back.
     */
    public static void start(Context context, CreAccountInfo info) {
        Intent intent = new Intent(context, CreditAccountActivity.class);
        intent.putExtra(creditInfoKey, info);
        context.startActivity(intent);
    }
}
