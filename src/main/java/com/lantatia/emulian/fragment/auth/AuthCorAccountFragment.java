/*
 * Corporate account verification form built on BaseAuthFragment. The account type and bank are
 * chosen from bottom sheets whose click listeners receive this fragment; the name, number, branch
 * and mobile are typed. submitAuth checks that accountInfo already holds a type and a bank code,
 * validates the typed fields and one image, copies the typed values into accountInfo and opens the
 * confirmation screen. The bank list is fetched through SystemApi on demand and reused through
 * bankCardList and bankCardAdapter while it is non-empty.
 */
package com.lantatia.emulian.fragment.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BankTypeAdapter;
import com.lantatia.emulian.api.SystemApi;
import com.lantatia.emulian.bean.AuthCorInfo;
import com.lantatia.emulian.bean.BankCard;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.model.CorAccountTypeFormatter;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 对公账户认证：账户类型、账户名称、开户银行、账号、开户支行、联系手机和开户许可证照片
 */
public class AuthCorAccountFragment extends BaseAuthFragment {
    TextView accountTypeView;
    TextView bankNameView;
    AuthCorInfo accountInfo;
    /**
     * This is the list bankCardAdapter is built over. It is replaced together with the adapter
     * whenever the bank list has to be fetched again.
     */
    List<BankCard> bankCardList;
    BankTypeAdapter bankCardAdapter;
    private EditText accountNameView;
    private EditText accountNumView;
    private EditText branchView;
    private EditText mobileView;

    public static AuthCorAccountFragment newInstance(BaseAuthInfo info) {
        AuthCorAccountFragment fragment = new AuthCorAccountFragment();
        Bundle args = new Bundle();
        args.putParcelable(AUTH_INFO_KEY, info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_auth_cor_account, container, false);
    }

    @Override
    protected void findViews(View view) {
        super.findViews(view);
        accountTypeView = (TextView) view.findViewById(R.id.account_type_tv);
        accountNameView = (EditText) view.findViewById(R.id.account_name_et);
        bankNameView = (TextView) view.findViewById(R.id.bank_name_tv);
        accountNumView = (EditText) view.findViewById(R.id.account_num_et);
        branchView = (EditText) view.findViewById(R.id.branch_et);
        mobileView = (EditText) view.findViewById(R.id.mobile_et);
    }

    @Override
    protected void initViews() {
        super.initViews();
        accountInfo = (AuthCorInfo) authInfo;
        titleView.setText(getString(R.string.auth_cor_cert_opening));
        introView.setText(getString(R.string.auth_cor_img_intro));
        // Both picker rows use this fragment as their click listener. onClick routes them by view
        // id after passing the click to the base class.
        accountTypeView.setOnClickListener(this);
        bankNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.account_type_tv:
                showAccountTypePicker();
                break;
            case R.id.bank_name_tv:
                showBankPicker();
                break;
        }
    }

    private void showAccountTypePicker() {
        BottomSheetView<String> sheet = new BottomSheetView<>(context);
        sheet.setTitle(getString(R.string.auth_cor_account_type_hint));
        // The options come from the cor_account_type string array, and the listener is given the
        // same list and the sheet.
        List<String> items = Arrays.asList(getResources().getStringArray(R.array.cor_account_type));
        sheet.setData(items);
        sheet.setOnItemClickListener(new AccountTypeClickListener(this, items, sheet));
        sheet.show();
    }

    /**
     * 银行列表只取一次，之后直接显示；BankCardListCallback 取回后打开列表
     */
    private void showBankPicker() {
        BottomSheetRecyclerView sheet = new BottomSheetRecyclerView(context);
        sheet.setTitle(R.string.auth_cor_bank_hint);
        // A fetch happens when no adapter exists yet or the cached list is empty. For example, if
        // the first fetch left the list empty, the next tap fetches again with a fresh list and
        // adapter. Otherwise the cached adapter goes straight into a new sheet.
        if (bankCardAdapter == null || ListUtils.isEmpty(bankCardList)) {
            bankCardList = new ArrayList<>();
            bankCardAdapter = new BankTypeAdapter(context, bankCardList);
            showLoading(getString(R.string.working));
            // The sheet is not shown here: BankCardListCallback receives it, and authInfo.type is
            // sent with the request.
            SystemApi.getBankCards(context, authInfo.type, new BankCardListCallback(this, sheet));
        } else {
            sheet.setAdapter(bankCardAdapter);
            sheet.show();
        }
        // The click listener is set on the shared adapter each time with the newly built sheet,
        // replacing the one bound to an earlier sheet.
        bankCardAdapter.setOnItemClickListener(new BankCardClickListener(this, sheet));
    }

    /**
     * 填入上次提交的资料
     */
    private void fillInfo() {
        // The stored account type code is turned into display text by CorAccountTypeFormatter. The
        // bank row shows cAccBankName while the code stays in cAccBankCode.
        accountTypeView.setText(CorAccountTypeFormatter.format(accountInfo.cAccountType));
        accountNameView.setText(accountInfo.cAccount);
        bankNameView.setText(accountInfo.cAccBankName);
        accountNumView.setText(accountInfo.cAccountNum);
        branchView.setText(accountInfo.cAccBankBranch);
        mobileView.setText(accountInfo.cAccMobile);
    }

    @Override
    protected void setupPendingActions() {
        fillInfo();
    }

    @Override
    protected void setupSubmitStatus() {
        addErrorView(getString(R.string.auth_fail_tip), 0);
    }

    @Override
    protected void setupPassedStatus() {
        // The two picker rows are disabled too, so they no longer react to taps.
        accountTypeView.setEnabled(false);
        accountNameView.setEnabled(false);
        bankNameView.setEnabled(false);
        accountNumView.setEnabled(false);
        branchView.setEnabled(false);
        mobileView.setEnabled(false);
    }

    @Override
    protected void setupRejectedStatus() {
        fillInfo();
    }

    @Override
    protected void submitAuth() {
        String account = accountNameView.getText().toString().trim();
        String accountNum = accountNumView.getText().toString().trim();
        String branch = branchView.getText().toString().trim();
        String mobile = mobileView.getText().toString().trim();
        // The type and bank are read from accountInfo, not from the views, because they are set
        // outside this method. The typed fields are then checked in screen order, then the mobile
        // format, then one image, stopping at the first failure.
        if (TextUtils.isEmpty(accountInfo.cAccountType)) {
            showToast(getString(R.string.auth_not_select_tip, getString(R.string.auth_cor_account_type)));
            return;
        }
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_cor_account_name)));
            return;
        }
        if (TextUtils.isEmpty(accountInfo.cAccBankCode)) {
            showToast(getString(R.string.auth_not_select_tip, getString(R.string.auth_cor_bank)));
            return;
        }
        if (TextUtils.isEmpty(accountNum)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_cor_bank_card)));
            return;
        }
        if (TextUtils.isEmpty(branch)) {
            showToast(getString(R.string.not_input_tip, getString(R.string.auth_cor_deposit_bank)));
            return;
        }
        if (!StringUtils.isMobile(mobile)) {
            showToast(getString(R.string.auth_cor_mobile_error));
            return;
        }
        if (!collectImages(1)) {
            return;
        }
        // Only the typed values are copied here; the type and bank code are already on
        // accountInfo.
        accountInfo.cAccount = account;
        accountInfo.cAccountNum = accountNum;
        accountInfo.cAccBankBranch = branch;
        accountInfo.cAccMobile = mobile;
        openConfirmActivity();
    }
}
