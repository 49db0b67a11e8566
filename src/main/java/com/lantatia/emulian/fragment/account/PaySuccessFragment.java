/*
 * Screen for a successful payment: it reads a PayResult from its arguments, shows the amount,
 * order id and payer, and offers links to the order detail or the home screen. A tip line holds a
 * clickable phone-number span that PhoneCallSpan handles. The PayResult read on first show is kept
 * in a field because the order detail button needs its oid later.
 */
package com.lantatia.emulian.fragment.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.MainActivity;
import com.lantatia.emulian.activity.OrderInfoActivity;
import com.lantatia.emulian.bean.PayResult;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.MoneyUtils;

public class PaySuccessFragment extends BaseFragment {
    private static final String PAY_RESULT_KEY = "key_pay_result";

    private TextView totalAmountTv;
    private TextView orderIdTv;
    private TextView payerNameTv;
    private TextView tipTv;
    private TextView orderDetailBtn;
    private TextView backHomeBtn;

    private PayResult payResult;

    public static PaySuccessFragment newInstance(PayResult payResult) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(PAY_RESULT_KEY, payResult);

        PaySuccessFragment fragment = new PaySuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstShow() {
        // payResult is assigned only here, so the order-detail branch of onClick depends on first
        // show having run.
        payResult = getArguments().getParcelable(PAY_RESULT_KEY);

        totalAmountTv.setText(getString(R.string.pay_result_total_amount,
                MoneyUtils.format(payResult.amountTotal)));

        orderIdTv.setText(getString(R.string.pay_result_order_id, payResult.porderSeqId));
        // A missing payer name is shown as a dash.
        payerNameTv.setText(getString(R.string.pay_result_payer_name, payResult.payerName == null ? "-" : payResult.payerName));
    }

    @Override
    protected void initData() {
        orderDetailBtn.setOnClickListener(this);
        backHomeBtn.setOnClickListener(this);

        // A transparent highlight hides the background that LinkMovementMethod would otherwise
        // paint over a pressed span.
        tipTv.setHighlightColor(Color.TRANSPARENT);
        // The span runs from length - 13 to length - 1: in a 40-character tip it covers indices 27
        // to 38, the 12 characters before the last one, which matches the length of the number
        // passed to the format.
        SpannableString spannableString = new SpannableString(
                getString(R.string.pay_result_success_tip_content, "400-000-0000"));
        // 电话号码在末尾，可点击拨打
        spannableString.setSpan(new PhoneCallSpan(this), spannableString.length() - 12 - 1,
                spannableString.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipTv.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.order_detail_btn):
                // Each branch opens the next screen first and then finishes this activity, so
                // pressing back does not return to the result.
                OrderInfoActivity.startOrderInfoById(getActivity(), payResult.oid);
                getActivity().finish();
                break;

            case (R.id.back_home_btn):
                MainActivity.startHome(getActivity());
                getActivity().finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_success, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        totalAmountTv = (TextView) contentView.findViewById(R.id.total_amount_tv);
        orderIdTv = (TextView) contentView.findViewById(R.id.order_id_tv);
        payerNameTv = (TextView) contentView.findViewById(R.id.payer_name_tv);
        tipTv = (TextView) contentView.findViewById(R.id.tip_tv);
        orderDetailBtn = (TextView) contentView.findViewById(R.id.order_detail_btn);
        backHomeBtn = (TextView) contentView.findViewById(R.id.back_home_btn);
    }
}
