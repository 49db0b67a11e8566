/*
 * Runs the checkout page for one order. Static starters pack the order into an Intent, and
 * initData unpacks it, shows the amount, loads bank cards and wallet balance, and in DEPOSIT mode
 * starts a countdown from the order's add time. The user picks a pay way in PayWayAdapter, and the
 * next button routes to card, credit, offline, balance or zero-amount payment. Most routes go
 * through payWith, whose PayCallback may open PayPasswordFragment via showPasswordDialog. Helper
 * callback classes write back into package-visible fields such as accountInfo, payWayAdapter,
 * loadingView and loid. The activity listens on EventBus for newly bound cards and pay results.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PayWayAdapter;
import com.lantatia.emulian.api.EnterpriseApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.api.XmCreditApi;
import com.lantatia.emulian.bean.AccountInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.POrderInfo;
import com.lantatia.emulian.bean.PTypeInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BindCardSucEvent;
import com.lantatia.emulian.event.PayResultEvent;
import com.lantatia.emulian.fragment.PayPasswordFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.LoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
public class CashierActivity extends BaseActivity {

    /**
     * Chosen by the static starter that launched the page. DEPOSIT alone runs the countdown,
     * BALANCE limits the adapter to balance and hides the countdown, and FULL hides the countdown
     * and makes offline payment pass goods data to OfflinePayActivity.
     */
    public enum PayMode {
        DEPOSIT, // 预付款
        BALANCE, // 余额支付
        FULL // 完整支付
    }

    /**
     * Intent extra keys shared by launchPayPage and initData. addTimeKey alone is package-visible,
     * because PayCallback rereads the add time from the intent.
     */
    private static String wgoodsIdKey = "key_wgoods_id";
    private static String catIdKey = "key_cat_id";
    private static String orderIdKey = "key_id_order";
    private static String totalPayKey = "key_total_pay";
    static String addTimeKey = "key_add_time";
    private static String payTypeKey = "key_pay_type";
    private static String allowPayTypeKey = "key_allow_pay_type";
    private static String wgoodsOrderIdKey = "key_wgoods_order_id";

    private static final int requestCode = 101;
    private static final String TAG = "CashierActivity";
    /**
     * Copied from the intent in initData, with -1 when an int extra is missing. totalPay is in the
     * units MoneyUtils.format renders, and a value of 0 routes the next button to the zero-amount
     * payment.
     */
    int wgoodsId;
    int catId;
    int orderId;
    long totalPay;
    /**
     * Written by CreditPayCallback from a successful credit payment result.
     */
    int loid;

    private TextView amountView;
    TextView countDownView;
    private RecyclerView recyclerView;
    LoadingView loadingView;
    TextView nextButton;

    private List<PTypeInfo> payTypes;
    // 默认的订单有效时间(秒)
    private int timeoutSeconds = 1800;
    /**
     * Seconds left on the countdown, seeded by startCountDown.
     */
    int remainingSeconds;
    /**
     * Assigned only in initViews, yet initData calls it, so initViews must have run before
     * initData.
     */
    PayWayAdapter payWayAdapter;
    /**
     * Set by AccountInfoCallback and null until that request succeeds. While it is null the
     * balance shows 0.00 and balance payment is refused.
     */
    AccountInfo accountInfo;
    /**
     * Created by startCountDown and cancelled in onDestroy, so the per-second task stops with the
     * page.
     */
    Timer countDownTimer;
    PayMode payMode;
    String wgoodsOrderId;

    Handler mHandler = new Handler(new CashierCountdownHandler(this));

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cashier);
        // Registered here and unregistered in onDestroy, so both @Subscribe methods receive events
        // only while the page exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        countDownView = (TextView) findViewById(R.id.count_down_tv);
        amountView = (TextView) findViewById(R.id.amount_tv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        nextButton = (TextView) findViewById(R.id.next_btn);
    }

    @Override
    protected void initData() {
        catId = getIntent().getIntExtra(catIdKey, -1);
        wgoodsId = getIntent().getIntExtra(wgoodsIdKey, -1);
        orderId = getIntent().getIntExtra(orderIdKey, -1);
        totalPay = getIntent().getLongExtra(totalPayKey, 0);
        payMode = (PayMode) getIntent().getSerializableExtra(payTypeKey);
        // startBalancePay passes no list, so payTypes is null there and setPayTypes is skipped.
        payTypes = getIntent().getParcelableArrayListExtra(allowPayTypeKey);
        wgoodsOrderId = getIntent().getStringExtra(wgoodsOrderIdKey);

        amountView.setText(getString(R.string.rmb_num, MoneyUtils.format(totalPay)));
        if (payTypes != null) payWayAdapter.setPayTypes(payTypes);
        // Starts both the bank card and wallet requests; their callbacks fill the adapter after
        // this method returns.
        refreshPayWays();

        if (payMode == PayMode.DEPOSIT) {
            // Without the extra, the current time is used, which gives the full timeout.
            long addTime = getIntent().getLongExtra(addTimeKey, System.currentTimeMillis());

            // An add time in the future gives 0 elapsed rather than a negative difference.
            // Example: an order added 600000 ms ago gives 600 s elapsed, so 1800 - 600 = 1200 s
            // are left; one added 1800 s or more ago goes straight to onPayTimeout.
            long diff = System.currentTimeMillis() >= addTime ? System.currentTimeMillis() - addTime : 0;
            int seconds = (int) (diff / 1000L);
            int left = timeoutSeconds - seconds;

            if (left <= 0) {
                onPayTimeout();
            } else {
                startCountDown(left);
            }
        } else if (payMode == PayMode.BALANCE) {
            payWayAdapter.setBalanceOnly(true);
            countDownView.setVisibility(View.GONE);
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // Created here because initData and the network callbacks all write into this adapter.
        payWayAdapter = new PayWayAdapter(this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(payWayAdapter);
        payWayAdapter.setOnPayWaySelectedListener(new CashierPayWayListener(this));

        nextButton.setEnabled(false);
        nextButton.setText(R.string.cashier_ensure_pay);
        nextButton.setOnClickListener(this);
        loadingView.setRetryListener(new CashierClickListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(BindCardSucEvent event) {
        // A bind event without a card is ignored; otherwise the new card is appended to the pay
        // way list without a reload.
        if(event.bankCard == null) return;
        payWayAdapter.addBankCard(event.bankCard);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            Object payWay = payWayAdapter.getSelectedPayWay();
            // With no pay way selected, the click does nothing.
            if(payWay == null) return;

            // A zero total is paid as "zero" whatever pay way is selected, but only after some pay
            // way has been selected.
            if(totalPay == 0) {
                payWith("zero");
                return;
            }

            // The runtime type of the selected object picks the route: BankCard for card, Boolean
            // for credit, String for offline, anything else for balance.
            if (payWay instanceof BankCard) {
                CardPayActivity.start(this, totalPay, orderId, (BankCard) payWay);
            } else {
                if (payWay instanceof Boolean) {
                    // An empty credit type, or one other than LJL or XM, ends the click with no
                    // message.
                    if(TextUtils.isEmpty(MainApplication.getCurrentUser().creditType)) return;

                    if(MainApplication.getCurrentUser().creditType.equals("LJL")) {
                        payWithLjl();
                    } else if(MainApplication.getCurrentUser().creditType.equals("XM")) {
                        payWithXm();
                    }
                } else if (payWay instanceof String) { //线下付款
                    payWith("offline");
                } else { //余额支付
                    // The balance route needs account info to be loaded and a withdrawable amount
                    // of at least the total, in the same units (fen) that format renders.
                    if (accountInfo != null && accountInfo.withdrawAmount >= totalPay) {
                        payWith("balance");
                    } else {
                        toast("余额不足");
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is null when the page never started a countdown, as in BALANCE or FULL mode or
        // after an immediate timeout.
        if (countDownTimer != null) countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Both a successful and an abnormal payment close the cashier; other statuses leave it
        // open.
        if(event.payStatus == PayResultEvent.PayStatus.SUCCESS
                || event.payStatus == PayResultEvent.PayStatus.ABNORMAL) {
            finish();
        }
    }

    // 请求钱包账户信息
    private void loadAccountInfo() {
        // AccountInfoCallback stores the reply in accountInfo and then calls refreshBalance.
        WalletApi.getWalletAccount(mContext, MainApplication.getCurrentUser().userid, new AccountInfoCallback(this));
    }

    // LJL 支付
    private void payWithLjl() {
        // The waiting indicator goes up before the status request, and payWith checks isWaiting so
        // it does not add a second one.
        waitingSomething(getString(R.string.working));
        EnterpriseApi.getEnterpriseStatus(this, new RegisterStatusCallback(this));
    }

    private void payWithXm() {
        waitingSomething(getString(R.string.working));
        XmCreditApi.requestXmCreditStatus(mContext, MainApplication.getCurrentUser().userid, new CreditInfoCallback(this));
    }

    final void queryCredit() {
        EnterpriseApi.getPhoneVerify(this, new CreditBalanceCallback(this));
    }

    private void loadPayWays() {
        // BankCardListCallback later hides this loading state or replaces it with the network
        // error view.
        loadingView.loading();
        WalletApi.listBankCards(this, MainApplication.getCurrentUser().userid, new BankCardListCallback(this));
    }

    final void refreshPayWays() {
        loadPayWays();
        loadAccountInfo();
    }

    // 支付超时处理
    final void onPayTimeout() {
        // TimeoutDialogListener handles both buttons of this dialog.
        countDownView.setText(R.string.payment_timeout);
        DialogHelper.showDialog(this, null, getString(R.string.payment_timeout), "重新下单", "返回市场", false, false,
                new TimeoutDialogListener(this));
    }

    // 刷新余额显示
    final void refreshBalance() {
        if (accountInfo != null) {
            // withdrawAmount is formatted like the total, so the shown balance matches the value
            // onClick compares with totalPay.
            payWayAdapter.setBalance(MoneyUtils.format(accountInfo.withdrawAmount));
        } else {
            payWayAdapter.setBalance("0.00");
        }
    }

    final void loadBankCards() {
        EnterpriseApi.submitEnterpriseInfo(mContext, new WebPageCallback(this));
    }

    public void startCountDown(int seconds) {
        // The task runs at once and then every 1000 ms on the Timer's own background thread.
        countDownTimer = new Timer();
        remainingSeconds = seconds;
        CashierCountdownTask task = new CashierCountdownTask(this);
        countDownTimer.schedule(task, 0, 1000);
    }

    public static void startFullPay(Context context,int catId, int wgoodsId, int orderId, long totalPay, long addTime, List<PTypeInfo> payTypes, String wgoodsOrderId) {
        launchPayPage(context, catId, wgoodsId, orderId, totalPay, addTime, PayMode.FULL, payTypes, wgoodsOrderId);
    }

    final void payWith(String payType) {
        // Skips a second waiting indicator when one is already up, as after payWithLjl or
        // payWithXm.
        if (!isWaiting()) waitingSomething(getString(R.string.working));

        // The PayCallback carries payType so its onSuccess can branch on it.
        WalletApi.payByType(this, MainApplication.getCurrentUser().userid, orderId, payType,
                0, new PayCallback(this, payType));
    }

    public static void startBalancePay(Context context, int catId, int wgoodsId, int orderId, long totalPay, String wgoodsOrderId) {
        // Balance mode passes an add time of 0 and no pay type list; initData reads the add time
        // only in DEPOSIT mode.
        launchPayPage(context, catId, wgoodsId, orderId, totalPay, 0, PayMode.BALANCE, null, wgoodsOrderId);
    }

    final void showPasswordError(String payType, int payIndex) {
        // payIndex is passed on to PasswordDialogListener; the pay callbacks pass the order id
        // here.
        DialogHelper.showConfirmDialog(mContext,
                null, "支付密码错误", "重新输入", "忘记密码",
                new PasswordDialogListener(this, payType, payIndex));
    }

    public static void startDepositPay(Context context, int catId, int wgoodsId, int orderId, long totalPay, long addTime, List<PTypeInfo> payTypes, String wgoodsOrderId) {
        launchPayPage(context, catId, wgoodsId, orderId, totalPay, addTime, PayMode.DEPOSIT, payTypes, wgoodsOrderId);
    }

    private static void launchPayPage(Context context, int catId, int wgoodsId, int orderId, long totalPay, long addTime,
                                      PayMode payMode, List<PTypeInfo> payTypes, String wgoodsOrderId) {
        Intent intent = new Intent(context, CashierActivity.class);
        intent.putExtra(catIdKey, catId);
        intent.putExtra(wgoodsIdKey, wgoodsId);
        intent.putExtra(orderIdKey, orderId);
        intent.putExtra(totalPayKey, totalPay);
        intent.putExtra(addTimeKey, addTime);
        intent.putExtra(payTypeKey, payMode);
        intent.putExtra(wgoodsOrderIdKey, wgoodsOrderId);
        intent.putParcelableArrayListExtra(allowPayTypeKey, (ArrayList<? extends Parcelable>) payTypes);
        context.startActivity(intent);
    }

    final void showPasswordDialog(final String payType, final int orderId) {
        final PayPasswordFragment dialog = new PayPasswordFragment();
        dialog.show(getSupportFragmentManager(), "password_frag");
        // The listeners are set after show(). PayPasswordListener keeps the dialog so the pay
        // callbacks can mark it as succeeded or failed.
        dialog.setPayCallback(new PayPasswordListener(this, payType, orderId, dialog));
        dialog.setOnAnimationListener(new CashierConfirmListener(this, dialog, payType));
    }

    final void payOrder(POrderInfo info) {
        // On this LJL path, PayCallback leaves the waiting indicator up, and
        // CreditApplyLinkCallback handles the reply.
        EnterpriseApi.submitOrderPayment(this, info, new CreditApplyLinkCallback(this));
    }
}
