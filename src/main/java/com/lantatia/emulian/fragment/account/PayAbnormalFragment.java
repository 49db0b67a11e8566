/*
 * Screen for an abnormal payment: it shows the error text passed to newInstance and offers a
 * button that dials the service number. The text travels in the fragment arguments, and initData
 * relies on the views that initViews has already looked up.
 */
package com.lantatia.emulian.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.utils.PhoneUtils;

public class PayAbnormalFragment extends BaseFragment {
    private static final String ERROR_INFO_KEY = "key_error_info";

    private TextView errorInfoTv;
    private TextView callBtn;

    /**
     * Storing the text in the arguments bundle lets a recreated fragment read it again in
     * initData.
     */
    public static PayAbnormalFragment newInstance(String errorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(ERROR_INFO_KEY, errorInfo);

        PayAbnormalFragment fragment = new PayAbnormalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View contentView) {
        errorInfoTv = (TextView) contentView.findViewById(R.id.error_info_tv);
        callBtn = (TextView) contentView.findViewById(R.id.call_btn);
    }

    @Override
    protected void initData() {
        String errorInfo = getArguments().getString(ERROR_INFO_KEY);
        errorInfoTv.setText(errorInfo);

        callBtn.setText(getString(R.string.pay_result_operation_call_services, "400-000-0000"));
        // The fragment itself is the listener, and onClick tells views apart by their id.
        callBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.call_btn):
                PhoneUtils.call(context, "400-000-0000");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pay_abnormal, container, false);
    }

    /**
     * Nothing runs on first show; all setup happens in initData.
     */
    @Override
    protected void onFirstShow() {

    }
}
