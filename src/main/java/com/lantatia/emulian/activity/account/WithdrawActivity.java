/*
 * Withdraws an entered amount to a chosen bank card. On start it requests the wallet account and
 * the bank card list and shows the pay ways in the RecyclerView. It registers with EventBus so
 * that a newly bound card is added to that list. The sure button checks the selection and the
 * amount converted by MoneyUtils.toCents, then shows a waiting dialog and asks whether a pay
 * password is set, handing the card id and amount to WithdrawCallback. showPasswordDialog and
 * showPasswordError pass the same card id and amount into the password fragment's and the error
 * dialog's listeners.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PayWayAdapter;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BindCardSucEvent;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.LoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账户提现界面
 */
public class WithdrawActivity extends BaseActivity {
    private EditText amountEt;
    TextView withdrawTipTv;

    private RecyclerView recyclerView;
    LoadingView loadingView;
    TextView sureBtn;

    /**
     * Holds the selectable pay ways. Its selected item decides isInputValid and which card onClick
     * uses, and onBindCardSuc adds to it.
     */
    PayWayAdapter payWayAdapter;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_withdraw);
        // Registered here and unregistered in onDestroy, so onBindCardSuc only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        amountEt = (EditText) findViewById(R.id.amount_et);
        withdrawTipTv = (TextView) findViewById(R.id.withdraw_tip_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
    }

    @Override
    protected void initData() {
        loadBankCards();
        loadWithdrawInfo();
    }

    @Override
    protected void initViews() {
        // 最多10亿
        amountEt.setFilters(new InputFilter[]{new DecimalInputFilter(1E9, 2)});
        amountEt.addTextChangedListener(new WithdrawAmountWatcher(this));
        payWayAdapter = new PayWayAdapter(this, 1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(payWayAdapter);
        payWayAdapter.setOnPayWaySelectedListener(new WithdrawPayWayListener(this));

        sureBtn.setEnabled(false);
        sureBtn.setOnClickListener(this);
        loadingView.setRetryListener(new WithdrawClickListener(this));
    }

    /**
     * True only when the trimmed amount is non-empty, toCents gives more than 0, and a pay way is
     * selected. Unlike onClick, it accepts any pay way type and applies no upper cap.
     */
    final boolean isInputValid() {
        String amount = amountEt.getText().toString().trim();
        return !amount.isEmpty() && MoneyUtils.toCents(amount) > 0 &&
                payWayAdapter.getSelectedPayWay() != null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(BindCardSucEvent event) {
        if (event.bankCard == null) {
            return;
        }
        payWayAdapter.addBankCard(event.bankCard);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                Object object = payWayAdapter.getSelectedPayWay();
                // An empty selection, or one that is not a BankCard, stops here with a toast.
                if (object == null || !(object instanceof BankCard)) {
                    toast("请选择银行卡");
                    return;
                }
                BankCard bankCard = (BankCard) object;
                long amount = MoneyUtils.toCents(amountEt.getText().toString().trim());
                // Zero or negative values are rejected.
                if (amount <= 0) {
                    toast("请输入提现金额");
                    return;
                }
                // The cap goes through toCents so it is in the same unit as amount.
                if (amount > MoneyUtils.toCents(String.valueOf(200000))) {
                    toast("输入金额超过单笔上限");
                    return;
                }
                // Reached only with a BankCard selected and an amount above 0 and not above the
                // 200000 cap; the comparison is strict, so an amount equal to the cap passes.
                withdraw(bankCard.bankcardId, amount);
                break;
        }
    }

    private void loadBankCards() {
        // Requests the current user's wallet account; unlike loadWithdrawInfo, it does not put
        // loadingView into its loading state.
        WalletApi.getWalletAccount(mContext, MainApplication.getCurrentUser().userid, new AccountInfoCallback2(this));
    }

    final void loadWithdrawInfo() {
        // Shows loading before listing the user's bank cards; WithdrawCardsCallback receives them.
        loadingView.loading();
        WalletApi.listBankCards(this, MainApplication.getCurrentUser().userid, new WithdrawCardsCallback(this));
    }

    /**
     * 提现
     * @param cardId 银行卡id
     * @param amount 提现金额
     */
    private void withdraw(int cardId, long amount) {
        // The waiting dialog goes up before the password check, and WithdrawCallback receives
        // cardId and amount so the later steps can use them.
        waitingSomething(getString(R.string.working));
        WalletApi.isPayPasswordSet(mContext, MainApplication.getCurrentUser().userid, new WithdrawCallback(this, cardId, amount));
    }

    final void showPasswordDialog(int cardId, long amount) {
        final PayPasswordFragment payPasswordFragment = new PayPasswordFragment();
        // The fragment is shown before its callbacks are set. PayPasswordListener2 carries the
        // card, the amount and the fragment itself, and PayPasswordDismissListener also receives
        // the fragment.
        payPasswordFragment.show(getSupportFragmentManager(), "password_frag");
        payPasswordFragment.setPayCallback(new PayPasswordListener2(this, cardId, amount, payPasswordFragment));
        payPasswordFragment.setOnAnimationListener(new PayPasswordDismissListener(this, payPasswordFragment));
    }

    final void showPasswordError(int cardId, long amount) {
        // The dialog has no title; the retry and forgot-password buttons go to
        // WithdrawDialogCallback with the same card id and amount.
        DialogHelper.showConfirmDialog(mContext, null, "支付密码错误", "重新输入", "忘记密码", new WithdrawDialogCallback(this, cardId, amount));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithdrawActivity.class));
    }
}
