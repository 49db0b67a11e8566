/*
 * Shows the merchant's business hub: a wallet summary of balance, recent income and recent
 * spending, plus buttons that open the supply, purchase, cart, order, after-sales and address
 * screens. initData asks WalletApi for the current user's account. accountInfo is not assigned in
 * this class, and every amount falls back to zero while it is null. Each of the three amounts has
 * its own show/hide flag stored through PrefsUtils; the eye icons toggle these flags, and onResume
 * reapplies them through refreshBalanceViews.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.PrefsUtils;
import com.lantatia.emulian.view.LoadingView;

public class MyBusinessManageActivity extends BaseActivity {
    private RelativeLayout accountBtn;
    LoadingView loadingView;
    private TextView sourceBtn;
    private TextView purchaseBtn;
    private TextView cartBtn;
    private TextView orderBtn;
    private TextView afterSalesBtn;
    private TextView addressBtn;
    private LinearLayout balanceLayout;
    private TextView balanceTv;
    private ImageView balanceIv;
    private LinearLayout accountBalanceLayout;
    private TextView accountBalanceTv;
    private ImageView accountBalanceIv;
    private LinearLayout incomeLayout;
    private TextView incomeTv;
    private ImageView incomeIv;
    private LinearLayout expenditureLayout;
    private TextView expenditureTv;
    private ImageView expenditureIv;

    /**
     * Null until the account request fills it; the balance-row click and every amount display
     * check for null before reading it.
     */
    AccountInfo accountInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_business_manage);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyBusinessManageActivity.class));
    }

    @Override
    protected void initData() {
        loadAccountInfo();
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        sourceBtn = (TextView) findViewById(R.id.to_my_source_btn);
        purchaseBtn = (TextView) findViewById(R.id.to_my_purchase_btn);
        cartBtn = (TextView) findViewById(R.id.to_my_cart_btn);
        orderBtn = (TextView) findViewById(R.id.to_my_order_btn);
        afterSalesBtn = (TextView) findViewById(R.id.to_after_sales_btn);
        addressBtn = (TextView) findViewById(R.id.to_my_address_btn);
        balanceLayout = findViewById(R.id.balance_layout);
        accountBtn = findViewById(R.id.my_account_btn);
        balanceIv = findViewById(R.id.balance_iv);
        balanceTv = findViewById(R.id.balance_tv);
        accountBalanceLayout = findViewById(R.id.my_account_balance);
        accountBalanceTv = findViewById(R.id.account_balance_tv);
        accountBalanceIv = findViewById(R.id.account_balance_iv);
        incomeLayout = findViewById(R.id.my_account_balance_month_income);
        incomeTv = findViewById(R.id.my_account_balance_month_income_tv);
        incomeIv = findViewById(R.id.my_account_balance_month_income_iv);
        expenditureLayout = findViewById(R.id.my_account_balance_month_expenditure);
        expenditureTv = findViewById(R.id.my_account_balance_month_expenditure_tv);
        expenditureIv = findViewById(R.id.my_account_balance_month_expenditure_iv);

        sourceBtn.setOnClickListener(this);
        purchaseBtn.setOnClickListener(this);
        cartBtn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        afterSalesBtn.setOnClickListener(this);
        addressBtn.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        accountBalanceIv.setOnClickListener(this);
        incomeIv.setOnClickListener(this);
        expenditureIv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.balance_layout) {
            // Opening the account screen needs loaded account data; without it, a toast tells the
            // user no account information exists yet.
            if (accountInfo == null) {
                toast("暂无您的账户信息");
                return;
            }
            AccountActivity.start(mContext);
        } else if (id == R.id.account_balance_iv) {
            // Flips the stored flag. With no stored value the read default is true, so the first
            // tap stores false and hides the balance. The next line reads with default false, but
            // the key now exists, so that default never applies.
            PrefsUtils.putBoolean(mContext, "isshowAccountBalance", !PrefsUtils.getBoolean(mContext, "isshowAccountBalance", true));
            // The amount goes through toYuan and then format, or is the literal "0.00" when no
            // account is loaded; updateAmountView receives the new flag and the icon to redraw.
            MoneyUtils.updateAmountView(mContext, accountInfo != null ? MoneyUtils.format(MoneyUtils.toYuan(accountInfo.amount)) : "0.00", accountBalanceTv, PrefsUtils.getBoolean(mContext, "isshowAccountBalance", false), accountBalanceIv);
        } else if (id == R.id.my_account_balance_month_income_iv) {
            // Same toggle as the balance but under its own key, so hiding income leaves the other
            // two amounts as they were.
            PrefsUtils.putBoolean(mContext, "isShowIncome", !PrefsUtils.getBoolean(mContext, "isShowIncome", true));
            MoneyUtils.updateAmountView(mContext, accountInfo != null ? MoneyUtils.format(MoneyUtils.toYuan(accountInfo.recentIncomeAmount)) : "0.00", incomeTv, PrefsUtils.getBoolean(mContext, "isShowIncome", false), incomeIv);
        } else if (id == R.id.my_account_balance_month_expenditure_iv) {
            // Spending toggle, kept separately under "isShowExpenditure".
            PrefsUtils.putBoolean(mContext, "isShowExpenditure", !PrefsUtils.getBoolean(mContext, "isShowExpenditure", true));
            MoneyUtils.updateAmountView(mContext, accountInfo != null ? MoneyUtils.format(MoneyUtils.toYuan(accountInfo.recentExpendAmount)) : "0.00", expenditureTv, PrefsUtils.getBoolean(mContext, "isShowExpenditure", false), expenditureIv);
        } else if (id == R.id.to_my_source_btn) {
            MySupplyEditListActivity.start(mContext);
        } else if (id == R.id.to_my_purchase_btn) {
            MyPurchaseEditListActivity.start(mContext);
        } else if (id == R.id.to_my_cart_btn) {
            PurchaseOrdersActivity.start(mContext);
        } else if (id == R.id.to_my_order_btn) {
            OrderListNewActivity.startOrderListNew(mContext);
        } else if (id == R.id.to_after_sales_btn) {
            AfterSalesListActivity.start(mContext);
        } else if (id == R.id.to_my_address_btn) {
            // Opens the address list with REQUEST_EDIT_ADDRESS as its mode.
            AddressListActivity.start(mContext, AddressListActivity.REQUEST_EDIT_ADDRESS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored flags whenever the screen comes back, so the amounts and eye icons
        // match what is saved.
        refreshBalanceViews();
    }

    /**
     * Redraws all three amounts from accountInfo, using 0 when it is null and true as the default
     * flag, so on a fresh install every amount is shown until the user hides it.
     */
    final void refreshBalanceViews() {
        MoneyUtils.updateAmountView(mContext, MoneyUtils.format(MoneyUtils.toYuan(accountInfo == null ? 0 : accountInfo.amount)), accountBalanceTv, PrefsUtils.getBoolean(mContext, "isshowAccountBalance", true), accountBalanceIv);
        MoneyUtils.updateAmountView(mContext, MoneyUtils.format(MoneyUtils.toYuan(accountInfo == null ? 0 : accountInfo.recentIncomeAmount)), incomeTv, PrefsUtils.getBoolean(mContext, "isShowIncome", true), incomeIv);
        MoneyUtils.updateAmountView(mContext, MoneyUtils.format(MoneyUtils.toYuan(accountInfo == null ? 0 : accountInfo.recentExpendAmount)), expenditureTv, PrefsUtils.getBoolean(mContext, "isShowExpenditure", true), expenditureIv);
    }

    public void loadAccountInfo() {
        // The loading view stays in its loading state until something outside this method changes
        // it.
        loadingView.loading();
        // The account is looked up by the current user's userid, and MyBusinessAccountCallback
        // receives the answer.
        WalletApi.getWalletAccount(mContext, MainApplication.getCurrentUser().userid, new MyBusinessAccountCallback(this));
    }
}
