/*
 * Shows the account header's four money figures (balance, withdrawable amount, recent income,
 * recent expense) and routes the header buttons to withdrawal, the card list, a payment-password
 * check and a service-phone dialog. WalletApi.getWalletAccount is called with an
 * AccountInfoCallback holding this fragment, and setAccountInfo stores data and renders it through
 * updateAmounts. Each figure is shown or masked according to a boolean preference keyed by its eye
 * icon's tag, and tapping the icon flips and saves that flag. The fragment registers with EventBus
 * in onCreateView, unregisters in onDestroy, and reloads account data when a WithdrawSucEvent
 * arrives.
 */
package com.lantatia.emulian.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.account.CardListActivity;
import com.lantatia.emulian.activity.account.WithdrawActivity;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.WithdrawSucEvent;
import com.lantatia.emulian.utils.DensityUtil;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户管理界面的header 资金部分
 */
public class AccountHeaderFragment extends BaseFragment {
    private TextView balanceTv, withdrawTv, incomeTv, expendTv;
    /**
     * Each icon's tag string is the preference key for its figure's shown-or-masked flag. Every
     * icon therefore needs a non-null tag before updateAmounts or updateAmountView runs.
     */
    private ImageView balanceShowIv, withdrawShowIv, incomeShowIv,expendShowIv;
    private FrameLayout contentLayout;
    private FrameLayout noTransactionsLayout;
    private View divider;
    /**
     * While this is null, updateAmounts writes 0.00 into all four figures and the eye toggles fall
     * back to 0.00.
     */
    AccountInfo accountInfo;



    /**
     * The working dialog is shown before the asynchronous password-set check, and
     * AccountPayCallback receives this fragment to act on the result.
     */
    private void fetchPaymentPwd(){
        showLoading(getString(R.string.working));
        WalletApi.isPayPasswordSet(context, MainApplication.getCurrentUser().userid, new AccountPayCallback(this));
    }

    private void loadAccountInfo() {
        WalletApi.getWalletAccount(context, MainApplication.getCurrentUser().userid, new AccountInfoCallback(this));
    }

    /**
     * Each figure is formatted through MoneyUtils and its visibility is read from preferences with
     * a default of true, so a figure never toggled shows in full. updateAmountView saves that same
     * flag back, so re-rendering leaves preferences unchanged.
     */
    final void updateAmounts() {
        if(accountInfo != null) {
            updateAmountView(MoneyUtils.format(accountInfo.amount), balanceTv,
                    PrefsUtils.getBoolean(context,balanceShowIv.getTag().toString(),true), balanceShowIv);
            updateAmountView(MoneyUtils.format(accountInfo.withdrawAmount),withdrawTv,
                    PrefsUtils.getBoolean(context,withdrawShowIv.getTag().toString(),true), withdrawShowIv);
            updateAmountView(MoneyUtils.format(accountInfo.recentIncomeAmount), incomeTv,
                    PrefsUtils.getBoolean(context,incomeShowIv.getTag().toString(),true), incomeShowIv);
            updateAmountView(MoneyUtils.format(accountInfo.recentExpendAmount), expendTv,
                    PrefsUtils.getBoolean(context,expendShowIv.getTag().toString(),true), expendShowIv);
        } else {
            // Without data, only the texts are reset and the icons and saved flags stay as they
            // were.
            balanceTv.setText("0.00");
            withdrawTv.setText("0.00");
            incomeTv.setText("0.00");
            expendTv.setText("0.00");
        }
    }

    public int getHeaderHeight() {
        // When contentLayout exists, this returns its layout height in pixels, which is negative
        // for MATCH_PARENT or WRAP_CONTENT. Otherwise 166 dp is converted to pixels and back
        // through DensityUtil.
        return contentLayout != null ? contentLayout.getLayoutParams().height : DensityUtil.pxToDp(context, DensityUtil.dpToPx(context, 166.0F));
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onCreateView can run again for the same instance when its view is recreated, but
        // unregistering waits until onDestroy. EventBus rejects a second registration of one
        // subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_account_header, container, false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(WithdrawSucEvent even) {
        // The handler runs on the main thread, ignores the event's contents and fetches the whole
        // account record again.
        loadAccountInfo();
    }


    @Override
    public void onClick(View view) {
        String defaultAmount = "0.00";
        switch (view.getId()) {
            case R.id.btn_withdraw:
                WithdrawActivity.start(getActivity());
                break;
            case R.id.btn_bank_card:
                CardListActivity.start(getActivity());
                break;
            case R.id.btn_payment_pwd:
                //查询余额密码
                fetchPaymentPwd();
                break;
            case R.id.btn_tel:
                // Html.fromHtml turns the title and confirm-button resources into plain text, and
                // AccountCallDialogListener receives this fragment for the confirm action.
                DialogHelper.showConfirmDialog(context, Html.fromHtml(getString(R.string.service_telphone)).toString(),
                        getString(R.string.service_telphone_content),
                        Html.fromHtml(getString(R.string.call_service_telphone)).toString(), "取消", new AccountCallDialogListener(this));
                break;
            case R.id.balance_show2hide_iv: {
                defaultAmount = this.accountInfo != null ? MoneyUtils.format(this.accountInfo.amount) : defaultAmount;
                // When the text equals the hide_star mask, the flag is true and the amount is
                // revealed; any other text gives false and masks it. Example: a balance reading
                // 12.50 becomes the mask, its icon switches to hidden, and false is saved under
                // the icon's tag.
                updateAmountView(defaultAmount,balanceTv, balanceTv.getText().toString().equals(context.getString(R.string.hide_star)), balanceShowIv);
                break;
            }
            case R.id.withdraw_show2hide_iv:{
                defaultAmount = this.accountInfo != null ? MoneyUtils.format(this.accountInfo.withdrawAmount) : defaultAmount;
                updateAmountView(defaultAmount, withdrawTv, withdrawTv.getText().toString().equals(context.getString(R.string.hide_star)), withdrawShowIv);
                break;
            }
            case R.id.income_show2hide_iv:{
                defaultAmount = this.accountInfo != null ? MoneyUtils.format(this.accountInfo.recentIncomeAmount) : defaultAmount;
                updateAmountView(defaultAmount, incomeTv, incomeTv.getText().toString().equals(context.getString(R.string.hide_star)), incomeShowIv);
                break;
            }
            case R.id.expend_show2hide_iv:{
                defaultAmount = this.accountInfo != null ? MoneyUtils.format(this.accountInfo.recentExpendAmount) : defaultAmount;
                updateAmountView(defaultAmount, expendTv, expendTv.getText().toString().equals(context.getString(R.string.hide_star)), expendShowIv);
                break;
            }
        }
    }

    @Override
    protected void loadData() {
        // 获取账户信息
        loadAccountInfo();

    }

    @Override
    protected void refreshViews() {
        updateAmounts();
    }

    @Override
    protected void initViews(View view) {
        balanceTv = (TextView) view.findViewById(R.id.total_balance_tv);
        withdrawTv = (TextView)view.findViewById(R.id.account_withdraw_tv);
        incomeTv = (TextView) view.findViewById(R.id.account_income_tv);
        expendTv = (TextView) view.findViewById(R.id.account_expend_tv);
        balanceShowIv  = view.findViewById(R.id.balance_show2hide_iv);
        withdrawShowIv = view.findViewById(R.id.withdraw_show2hide_iv);
        incomeShowIv = view.findViewById(R.id.income_show2hide_iv);
        expendShowIv = view.findViewById(R.id.expend_show2hide_iv);
        noTransactionsLayout = view.findViewById(R.id.no_transactions_layout);
        divider  = view.findViewById(R.id.divider);

        balanceShowIv.setOnClickListener(this);
        withdrawShowIv.setOnClickListener(this);
        incomeShowIv.setOnClickListener(this);
        expendShowIv.setOnClickListener(this);
        view.findViewById(R.id.btn_withdraw).setOnClickListener(this);
        view.findViewById(R.id.btn_bank_card).setOnClickListener(this);
        view.findViewById(R.id.btn_payment_pwd).setOnClickListener(this);
        view.findViewById(R.id.btn_tel).setOnClickListener(this);
    }

    public void setAccountInfo(AccountInfo info) {
        // The data is replaced and re-rendered at once with each figure's saved visibility, so the
        // views must already be bound.
        this.accountInfo = info;
        updateAmounts();
    }

    public void setNoTransactionsVisible(boolean visible) {
        // The empty-state layout and the divider are always set to opposite visibility.
        noTransactionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        divider.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void updateAmountView(String value, TextView view, boolean symbol, ImageView icon) {
        // true shows the value with the show icon, and false shows the hide_star mask with the
        // hide icon. The flag is then saved under the icon's tag so that updateAmounts restores
        // it.
        view.setText(symbol ? value : getString(R.string.hide_star));
        icon.setImageResource(symbol ? R.drawable.icon_account_asset_show : R.drawable.icon_account_asset_hide);
        PrefsUtils.putBoolean(context, icon.getTag().toString(), symbol);
    }
}
