/*
 * newInstance puts a CreAccountInfo into the arguments. initData reads it back into creditInfo,
 * fills the fields from its mbXMCreditInfoBankcard and starts loading the bank list. Picking a
 * bank in the bottom sheet writes a bank code straight into that card object. validateInput copies
 * the typed fields into the card only when every rule passes, and returns whether it did. Stored
 * codes are shown as bank names once the list arrives.
 */
package com.lantatia.emulian.fragment.credit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.google.gson.reflect.TypeToken;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.bean.xmcredit.CreditInfoBankcard;
import com.lantatia.emulian.core.HttpRequests;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.List;

/**
 * 授信申请第三步：银行卡信息。储蓄卡必填；信用卡可不填，填了卡号时其余各项也要填。
 * 银行按银行代码保存，列表来自 bankListBankCard。
 */
public class ApplyBankFragment extends BaseApplyFragment {
    private static final String KEY_CREDIT_INFO = "key_credit_info";

    /**
     * Null until a bank list response has been parsed. Clicks on the bank rows check it to decide
     * between fetching again and showing the sheet.
     */
    private List<BankCard> banks;
    private TextView bankTv;
    private EditText bankcardNumEt;
    private EditText bankPhoneEt;
    private EditText bankBranchEt;
    private TextView creditBankTv;
    private EditText creditCardNumEt;
    private EditText creditLimitEt;
    private EditText authDateEt;
    private EditText creditPhoneEt;

    public static ApplyBankFragment newInstance(CreAccountInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CREDIT_INFO, info);

        ApplyBankFragment fragment = new ApplyBankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_apply_bank, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        bankTv = (TextView) contentView.findViewById(R.id.bank_tv);
        bankcardNumEt = (EditText) contentView.findViewById(R.id.bankcard_num_et);
        bankPhoneEt = (EditText) contentView.findViewById(R.id.bank_phone_et);
        bankBranchEt = (EditText) contentView.findViewById(R.id.bank_branch_et);
        creditBankTv = (TextView) contentView.findViewById(R.id.credit_bank_tv);
        creditCardNumEt = (EditText) contentView.findViewById(R.id.credit_card_num_et);
        creditLimitEt = (EditText) contentView.findViewById(R.id.credit_limit_et);
        authDateEt = (EditText) contentView.findViewById(R.id.auth_date_et);
        creditPhoneEt = (EditText) contentView.findViewById(R.id.credit_phone_et);
    }

    @Override
    protected void initData() {
        // The arguments must come from newInstance and hold a card object, since its fields are
        // read straight away.
        creditInfo = getArguments().getParcelable(KEY_CREDIT_INFO);
        CreditInfoBankcard card = creditInfo.mbXMCreditInfoBankcard;
        bankcardNumEt.setText(card.bankcardNum);
        bankPhoneEt.setText(card.bankPhone);
        bankBranchEt.setText(card.bankBranch);
        creditCardNumEt.setText(card.creditCardNum);
        creditLimitEt.setText(card.creditLimit);
        authDateEt.setText(card.authDate);
        creditPhoneEt.setText(card.creditPhone);
        bankTv.setOnClickListener(this);
        creditBankTv.setOnClickListener(this);
        // Loading starts here so the bank names can replace the stored codes without the user
        // opening a picker.
        loadBanks();
    }

    private void loadBanks() {
        // The list is requested with "xm". On failure the message is shown and banks stays as it
        // was, so the next bank tap retries.
        WalletApi.listSupportedBanks(context, "xm", new HttpRequests.Callback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as a list of BankCard through a Gson TypeToken, because a
                // generic List type cannot be given as a plain class.
                banks = GsonHolder.getGson().fromJson(response, new TypeToken<List<BankCard>>() {
                }.getType());
                // 已有的银行代码换成银行名称显示
                BankCard bank = BankCard.getByCode(creditInfo.mbXMCreditInfoBankcard.bankName, banks);
                // When getByCode gives null, the row is left unchanged.
                if (bank != null) {
                    bankTv.setText(bank.bankName);
                }
                bank = BankCard.getByCode(creditInfo.mbXMCreditInfoBankcard.creditBankName, banks);
                if (bank != null) {
                    creditBankTv.setText(bank.bankName);
                }
            }

            @Override
            public void onFail(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_tv:
            case R.id.credit_bank_tv:
                // Both bank rows share this path, and the tapped view is passed on so the sheet
                // knows which row and field to fill.
                if (banks == null) {
                    loadBanks();
                    showToast("正在加载银行列表，请稍后再试");
                } else {
                    showBankSheet((TextView) v);
                }
                break;
        }
    }

    private void showBankSheet(final TextView textView) {
        final BottomSheetView<BankCard> sheet = new BottomSheetView<>(context);
        // The sheet title reuses the tapped row's hint text.
        sheet.setTitle(textView.getHint().toString());
        sheet.setData(banks);
        sheet.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BankCard bank = banks.get(position);
                // A tap from bank_tv stores into bankName, and one from any other row into
                // creditBankName. The change is made immediately, before validateInput runs.
                if (textView.getId() == R.id.bank_tv) {
                    creditInfo.mbXMCreditInfoBankcard.bankName = bank.bankCode;
                } else {
                    creditInfo.mbXMCreditInfoBankcard.creditBankName = bank.bankCode;
                }
                textView.setText(bank.bankName);
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    @Override
    public boolean validateInput() {
        CreditInfoBankcard card = creditInfo.mbXMCreditInfoBankcard;
        String bankcardNum = bankcardNumEt.getText().toString().trim();
        String bankPhone = bankPhoneEt.getText().toString().trim();
        String bankBranch = bankBranchEt.getText().toString().trim();
        String creditCardNum = creditCardNumEt.getText().toString().trim();
        String creditLimit = creditLimitEt.getText().toString().trim();
        String authDate = authDateEt.getText().toString().trim();
        String creditPhone = creditPhoneEt.getText().toString().trim();
        // The debit bank is read from the card, where the sheet put its code, while the number and
        // branch come from the trimmed text.
        if (TextUtils.isEmpty(card.bankName) || TextUtils.isEmpty(bankcardNum) || TextUtils.isEmpty(bankBranch)) {
            showToast("请填写储蓄卡的开户银行、卡号和开户支行");
            return false;
        }
        if (!StringUtils.isMobile(bankPhone)) {
            showToast("请输入储蓄卡预留的手机号");
            return false;
        }
        // The credit card block is checked only when its number is non-empty. With an empty
        // number, a blank limit or an invalid phone still passes, and those blank values are
        // copied. With a number entered, every other credit field must be set and the phone must
        // pass isMobile.
        if (!TextUtils.isEmpty(creditCardNum) && (TextUtils.isEmpty(card.creditBankName) || TextUtils.isEmpty(creditLimit)
                || TextUtils.isEmpty(authDate) || !StringUtils.isMobile(creditPhone))) {
            showToast("请填写信用卡的发卡银行、额度、开卡日期和预留手机号");
            return false;
        }
        // Values are written only after all checks pass, so a rejected attempt leaves the card's
        // text fields untouched. Bank codes picked in the sheet were already stored earlier.
        card.bankcardNum = bankcardNum;
        card.bankPhone = bankPhone;
        card.bankBranch = bankBranch;
        card.creditCardNum = creditCardNum;
        card.creditLimit = creditLimit;
        card.authDate = authDate;
        card.creditPhone = creditPhone;
        return true;
    }
}
