/*
 * Confirms a submitted refund action. initViews sets the message from the "type" extra, and the
 * two buttons either open MainActivity's home tab or call the number passed as "seller_mobile".
 * Two static helpers launch the page, one with a type and one without.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.PhoneUtils;

/**
 * 申请提交成功页面
 *
 */
public class ApplyRefundCommitSuccessActivity extends BaseActivity {

    private TextView orderDetailBtn;
    private TextView backHomeBtn;
    private TextView contentTv;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_apply_refund_commit_success);
    }

    @Override
    protected void findViews() {
        orderDetailBtn = (TextView) this.findViewById(R.id.order_detail_btn);
        backHomeBtn = (TextView) this.findViewById(R.id.back_home_btn);
        contentTv = findViewById(R.id.tv_content);
        // Both buttons route to this activity's onClick.
        orderDetailBtn.setOnClickListener(this);
        backHomeBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // A missing or unrecognised type leaves the message that the layout defines.
        String type = getIntent().getStringExtra("type");
        if (type != null && type.equals("buyer_change_order")) {
            contentTv.setText(getResources().getString(R.string.apply_refund_cancel_success));
        } else if (type != null && type.equals("seller_agree_refund")) {
            contentTv.setText(getResources().getString(R.string.apply_refund_agree_refund));
        } else if (type != null && type.equals("seller_refuse_refund")) {
            contentTv.setText(getResources().getString(R.string.apply_refund_refuse_refund));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.order_detail_btn:
               // The button with this id leads to MainActivity on its home tab.
               MainActivity.startWithFragment(this, MainActivity.TAB_INDEX_HOME);
                break;
            case R.id.back_home_btn:
                // Dials the number from the "seller_mobile" extra that the launch helper supplied.
                PhoneUtils.call(mContext, getIntent().getStringExtra("seller_mobile"));
                break;
        }
    }

    /**
     * Without a type, the page shows the layout's default message.
     */
    public static void startCommitSuccess(Context context, String seller_mobile) {
        context.startActivity(new Intent(context, ApplyRefundCommitSuccessActivity.class).putExtra("seller_mobile", seller_mobile));
    }

    public static void startCommitSuccessWithType(Context context, String seller_mobile, String type) {
        context.startActivity(new Intent(context, ApplyRefundCommitSuccessActivity.class).putExtra("seller_mobile", seller_mobile).putExtra("type", type));
    }
}
