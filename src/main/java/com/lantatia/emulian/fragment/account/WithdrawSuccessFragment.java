/*
 * Screen for a successful withdrawal: it reads a WithdrawInfo from its arguments and shows the
 * amount, the bank card and the service fee, with one button that closes the hosting activity. The
 * displayed amount and fee are strings taken from the WithdrawInfo as they are, so nothing is
 * computed here.
 */
package com.lantatia.emulian.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.WithdrawInfo;
import com.lantatia.emulian.core.BaseFragment;

public class WithdrawSuccessFragment extends BaseFragment {
    private static final String WITHDRAW_INFO_KEY = "key_withdraw_info";

    private TextView amountTv;
    private TextView bankcardTv;
    private TextView serviceFeeTv;
    private TextView completeBtn;

    private WithdrawInfo withdrawInfo;

    public static WithdrawSuccessFragment newInstance(WithdrawInfo withdrawInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(WITHDRAW_INFO_KEY, withdrawInfo);

        WithdrawSuccessFragment fragment = new WithdrawSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstShow() {
        // A non-null WithdrawInfo is a precondition here, because its fields are read with no null
        // check.
        withdrawInfo = getArguments().getParcelable(WITHDRAW_INFO_KEY);

        amountTv.setText(withdrawInfo.amountDisplay);
        bankcardTv.setText(getString(R.string.withdraw_result_bankcard_info,
                withdrawInfo.bankcardName, withdrawInfo.cardNoRear4));
        serviceFeeTv.setText(withdrawInfo.serviceFeeDisplay);
    }

    @Override
    protected void initData() {
        // The complete button is the only view wired to a listener; it just finishes the activity,
        // which returns the default result.
        completeBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.complete_btn):
                getActivity().finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_success, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        amountTv = (TextView) contentView.findViewById(R.id.amount_tv);
        bankcardTv = (TextView) contentView.findViewById(R.id.bankcard_tv);
        serviceFeeTv = (TextView) contentView.findViewById(R.id.service_fee_tv);
        completeBtn = (TextView) contentView.findViewById(R.id.complete_btn);
    }
}
