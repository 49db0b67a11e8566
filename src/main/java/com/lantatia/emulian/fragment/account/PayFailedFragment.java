/*
 * Screen for a failed payment: it shows the error text from its arguments and offers two buttons,
 * and both close the hosting activity. They differ only in the result handed back: choosing
 * another way reports RESULT_OK, while paying again sets no result.
 */
package com.lantatia.emulian.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;

public class PayFailedFragment extends BaseFragment {
    private static final String ERROR_INFO_KEY = "key_error_info";

    private TextView errorInfoTv;
    private TextView payOtherWayBtn;
    private TextView payAgainBtn;

    public static PayFailedFragment newInstance(String errorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_INFO_KEY, errorInfo);

        PayFailedFragment fragment = new PayFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View contentView) {
        errorInfoTv = (TextView) contentView.findViewById(R.id.error_info_tv);
        payOtherWayBtn = (TextView) contentView.findViewById(R.id.pay_other_way_btn);
        payAgainBtn = (TextView) contentView.findViewById(R.id.pay_again_btn);
    }

    @Override
    protected void onFirstShow() {
        // The error text is filled in on first show, while initData only wires the buttons; both
        // depend on the views found by initViews.
        String errorInfo = getArguments().getString(ERROR_INFO_KEY);
        errorInfoTv.setText(errorInfo);
    }

    @Override
    protected void initData() {
        payOtherWayBtn.setOnClickListener(this);
        payAgainBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishing without setResult leaves the activity's default result, RESULT_CANCELED,
            // so the caller can tell this button from the other one.
            case (R.id.pay_again_btn):
                getActivity().finish();
                break;

            case (R.id.pay_other_way_btn):
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_failed, container, false);
    }
}
