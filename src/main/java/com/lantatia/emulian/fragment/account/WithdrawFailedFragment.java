/*
 * Screen for a failed withdrawal: it reads a WithdrawInfo from its arguments, fills a tip with
 * that info's time and amount, and offers to call the service line or to submit again.
 * Resubmitting starts WithdrawActivity and closes this screen.
 */
package com.lantatia.emulian.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.account.WithdrawActivity;
import com.lantatia.emulian.bean.WithdrawInfo;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.PhoneUtils;

public class WithdrawFailedFragment extends BaseFragment {
    private static final String WITHDRAW_INFO_KEY = "key_withdraw_info";

    private TextView tipTv;
    private TextView callBtn;
    private TextView resubmitBtn;

    private WithdrawInfo withdrawInfo;

    public static WithdrawFailedFragment newInstance(WithdrawInfo withdrawInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(WITHDRAW_INFO_KEY, withdrawInfo);

        WithdrawFailedFragment fragment = new WithdrawFailedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstShow() {
        withdrawInfo = getArguments().getParcelable(WITHDRAW_INFO_KEY);
        // If no WithdrawInfo was supplied, the tip keeps whatever text the layout defines and no
        // error is raised.
        if (withdrawInfo == null)
            return;

        tipTv.setText(getString(R.string.withdraw_result_failed_tip,
                withdrawInfo.addTime, withdrawInfo.amountDisplay));
    }

    @Override
    protected void initData() {
        // Both buttons share the fragment as their listener and are told apart by id in onClick.
        callBtn.setOnClickListener(this);
        resubmitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Calling leaves this screen open; only resubmitting finishes the activity, after
            // WithdrawActivity has started, so pressing back from the new form does not come back
            // here.
            case (R.id.call_btn):
                PhoneUtils.call(getActivity(), "400-000-0000");
                break;

            case (R.id.resubmit_btn):
                WithdrawActivity.start(getActivity());
                getActivity().finish();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_withdraw_failed, container, false);
    }

    @Override
    protected void initViews(View contentView) {
        tipTv = (TextView) contentView.findViewById(R.id.tip_tv);
        callBtn = (TextView) contentView.findViewById(R.id.call_btn);
        resubmitBtn = (TextView) contentView.findViewById(R.id.resubmit_btn);
    }
}
