/*
 * Pays an order with a bound bank card, confirmed by SMS code. Opening the screen sends a card
 * payment request for the order, and the code button repeats it. The OK button then verifies the
 * typed code against bankCardId, which pay requires to differ from -1; the field is
 * package-visible and is not assigned elsewhere in this class. The screen finishes when an OK
 * result for REQUEST_PAY comes back.
 */
package com.lantatia.emulian.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.SmsCodeView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CardPayActivity extends BaseActivity {
    private static String KEY_TOTAL_PAY = "key_total_pay";
    private static String KEY_ORDER_ID = "key_order_id";
    private static String KEY_BANK_CARD = "key_bank_card";

    private TextView amountTv;
    private SimpleDraweeView bankIconIv;
    private TextView bankNameTv;
    EditText smsCodeEt;
    SmsCodeView codeBtn;
    TextView tipTv;
    TextView okBtn;

    private long totalPay;
    int orderId;
    private BankCard bankCard;
    /**
     * -1 means no id has been set yet, and pay refuses to send while it still holds this value.
     */
    int bankCardId = -1;

    private static final int REQUEST_PAY = 101;

    @Override
    protected void findViews() {
        amountTv = findViewById(R.id.amount_tv);
        bankIconIv = findViewById(R.id.card_icon_iv);
        bankNameTv = findViewById(R.id.card_name_tv);
        smsCodeEt = findViewById(R.id.sms_code_et);
        codeBtn = findViewById(R.id.code_btn);
        tipTv = findViewById(R.id.tip_tv);
        okBtn = findViewById(R.id.ok_btn);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing; orderId does the same on the next line.
        totalPay = getIntent().getLongExtra(KEY_TOTAL_PAY, 0);
        orderId = getIntent().getIntExtra(KEY_ORDER_ID, 0);
        // The card extra must be present, because bankCode, bankName and bankcardId are all read
        // from it without null checks.
        bankCard = getIntent().getParcelableExtra(KEY_BANK_CARD);
        amountTv.setText(getString(R.string.rmb_num, MoneyUtils.format(totalPay)));

        List<BankCard> bankCardList = AppPrefs.getBankCardList();
        // The icon is looked up by bank code in the saved bank list. With no saved list the icon
        // is left unset, and with no matching code an empty URL is passed.
        if (ListUtils.isNotEmpty(bankCardList)) {
            BankCard card = BankCard.getByCode(bankCard.bankCode, bankCardList);
            FrescoUtil.setImageUrl(bankIconIv, card != null ? card.bankIcon : "");
        }
        bankNameTv.setText(bankCard.bankName);
        // A code is requested as soon as the screen opens, without waiting for a tap.
        sendSmsCode();
    }

    @Override
    protected void initViews() {
        smsCodeEt.addTextChangedListener(new CardPayTextWatcher(this));

        tipTv.setVisibility(View.INVISIBLE);
        okBtn.setEnabled(false);

        codeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_btn:
                sendSmsCode();
                break;
            case R.id.ok_btn:
                pay(smsCodeEt.getText().toString().trim());
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_card_pay);
    }


    private void pay(String code) {
        // While the id is still -1, only an error toast is shown and no request is sent.
        if (bankCardId == -1) {
            toast("验证码错误");
            return;
        }
        waitingSomething("正在支付，请稍后...");
        int userid = MainApplication.getCurrentUser().userid;
        WalletApi.verifyPayment(this, userid, code, bankCardId, new CardPayRequestCallback(this));
    }

    private void sendSmsCode() {
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        waitingSomething(getString(R.string.working));
        // Disabled before the request so repeated taps do not send several, and CardPayCallback
        // receives this screen.
        codeBtn.setEnabled(false);
        // The "bankcard" type together with the order id and the card's id tells the server which
        // order to pay and with which card.
        WalletApi.payByType(this,
                MainApplication.getCurrentUser().userid,
                orderId, "bankcard",
                bankCard.bankcardId,
                new CardPayCallback(this));
    }

    final boolean isCodeEntered() {
        return !smsCodeEt.getText().toString().trim().isEmpty();
    }

    /**
     * Writes the three extras that initData reads back under the same keys.
     */
    public static void start(Context context, long totalPay, int orderId, BankCard bankCard) {
        Intent intent = new Intent(context, CardPayActivity.class);
        intent.putExtra(KEY_TOTAL_PAY, totalPay);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_BANK_CARD, bankCard);
        context.startActivity(intent);
    }
}
