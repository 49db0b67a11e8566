/*
 * Collects bank-card details (holder name, card number, branch, ID number, phone, and a bank
 * chosen from a list loaded from the server) and sends them to bind the card. The bank list is
 * fetched once and kept in bankCards and bankTypeAdapter, and later picker openings reuse it. The
 * screen registers on EventBus in setContentView and unregisters in onDestroy. It closes itself
 * when a bind-success event carrying a card arrives.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BankTypeAdapter;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.BindCardBean;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.event.BindCardSucEvent;
import com.lantatia.emulian.utils.ClickUtils;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindCardActivity extends BaseActivity {
    private EditText nameEt;
    private EditText cardNumberEt;
    TextView cardTypeTv;
    private EditText depositBankEt;
    private EditText idCardNumberEt;
    private EditText phoneEt;
    TextView nextBtn;

    /**
     * The server's bank list, shared with bankTypeAdapter. Null or empty means the next picker
     * opening fetches it again.
     */
    List<BankCard> bankCards;
    BankTypeAdapter bankTypeAdapter;
    /**
     * Null until a bank is set. isFormValid returns false while it is null, and the next-button
     * handler reads it directly, so that button must only be enabled after a bank is set.
     */
    BankCard bankCard;

    @Override
    protected void findViews() {
        nameEt = findViewById(R.id.name_et);
        cardNumberEt = findViewById(R.id.card_number_et);
        cardTypeTv = findViewById(R.id.card_type_tv);
        depositBankEt = findViewById(R.id.deposit_bank_et);
        idCardNumberEt = findViewById(R.id.id_card_number_et);
        phoneEt = findViewById(R.id.phone_et);
        nextBtn = findViewById(R.id.next_btn);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        // A single watcher instance is shared by all five text fields. The card-type TextView is
        // not watched because its value comes from the picker.
        BindCardTextWatcher textWatcher = new BindCardTextWatcher(this);
        nameEt.addTextChangedListener(textWatcher);
        cardNumberEt.addTextChangedListener(textWatcher);
        depositBankEt.addTextChangedListener(textWatcher);
        idCardNumberEt.addTextChangedListener(textWatcher);
        phoneEt.addTextChangedListener(textWatcher);

        cardTypeTv.setOnClickListener(this);
        // Starts disabled because no bank is chosen yet, so isFormValid cannot hold at this point.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindCardSuc(BindCardSucEvent e) {
        // Events without a card are ignored, so only an event carrying a bound card closes this
        // screen.
        if (e.bankCard == null) {
            return;
        }

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_type_tv:
                // A tap that ClickUtils reports as too fast is dropped, so repeated taps do not
                // stack several pickers.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                showBankTypePicker();
                break;
            case R.id.next_btn:
                BindCardBean bindCardBean = new BindCardBean();
                // Bank name and code come from the chosen bank, and every other value comes from
                // trimmed field text.
                bindCardBean.bankType = bankCard.bankName;
                bindCardBean.bankCode = bankCard.bankCode;
                bindCardBean.bankMobile = phoneEt.getText().toString().trim();
                bindCardBean.truename = nameEt.getText().toString().trim();
                bindCardBean.bankBranch = depositBankEt.getText().toString().trim();
                bindCardBean.cardPersonId = idCardNumberEt.getText().toString().trim();
                bindCardBean.cardNo = cardNumberEt.getText().toString().trim();
                bindCard(bindCardBean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in setContentView, so the bus no longer delivers events to
        // this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bind_card);
        // Registered once per creation; onDestroy is the matching unregister.
        EventBus.getDefault().register(this);
    }

    final boolean isFormValid() {
        // Each field must be non-blank after trimming, so whitespace-only input counts as empty,
        // and a bank must be chosen.
        return !nameEt.getText().toString().trim().isEmpty() &&
                !cardNumberEt.getText().toString().trim().isEmpty() &&
                !depositBankEt.getText().toString().trim().isEmpty() &&
                !idCardNumberEt.getText().toString().trim().isEmpty() &&
                !phoneEt.getText().toString().trim().isEmpty() &&
                bankCard != null;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, BindCardActivity.class);
        context.startActivity(intent);
    }

    private void bindCard(BindCardBean bindCardBean) {
        // When offline it shows a toast and returns before any request is built.
        if (!NetworkUtils.isNetworkAvailable(this, false)) {
            toast(R.string.net_err);
            return;
        }
        int userid = MainApplication.getCurrentUser().userid;
        // The bean itself also goes to BindCardCallback together with this screen.
        WalletApi.bindBankcard(this, userid, bindCardBean.bankCode, bindCardBean.bankType,
                bindCardBean.cardPersonId, bindCardBean.bankMobile, bindCardBean.truename,
                bindCardBean.cardNo, bindCardBean.bankBranch, new BindCardCallback(this, bindCardBean));
    }

    private void showBankTypePicker() {
        BottomSheetRecyclerView bottomSheetRecyclerView = new BottomSheetRecyclerView(mContext);
        bottomSheetRecyclerView.setTitle(R.string.bind_card_type_hint);
        // With nothing cached, a fresh empty list is wired to a new adapter, a waiting indicator
        // is shown, and the new sheet is passed to the callback instead of being shown here.
        // Otherwise the cached adapter is shown in the sheet at once.
        if (bankTypeAdapter == null || ListUtils.isEmpty(bankCards)) {
            bankCards = new ArrayList<>();
            bankTypeAdapter = new BankTypeAdapter(mContext, bankCards);
            waitingSomething(getString(R.string.working));
            SystemApi.getBankCards(mContext, "xm", new BankCardListCallback2(this, bottomSheetRecyclerView));
        } else {
            bottomSheetRecyclerView.setAdapter(bankTypeAdapter);
            bottomSheetRecyclerView.show();
        }
        // Set on every call, so the item listener always refers to the sheet created in this call
        // rather than an older one.
        bankTypeAdapter.setOnItemClickListener(new BankCardItemClickListener(this, bottomSheetRecyclerView));
    }
}
