/*
 * Shows the outcome of a withdrawal in a single fragment. start() packs a ResultStatus and the
 * WithdrawInfo into the intent, and createFragment reads them back to choose the success or failed
 * fragment, each built from the same info.
 */
package com.lantatia.emulian.activity.account;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lantatia.emulian.activity.SingleFragmentActivity;
import com.lantatia.emulian.bean.WithdrawInfo;
import com.lantatia.emulian.fragment.account.WithdrawFailedFragment;
import com.lantatia.emulian.fragment.account.WithdrawSuccessFragment;

public class WithdrawResultActivity extends SingleFragmentActivity {
    private static final String STATUS_EXTRA = "key_withdraw_status";
    private static final String INFO_EXTRA = "key_withdraw_info";

    public static void start(Context context, WithdrawInfo info, boolean isReceived) {
        Intent starter = new Intent(context, WithdrawResultActivity.class);
        // isReceived true maps to SUCCESS and false to FAILED; the enum travels as a Serializable
        // extra.
        starter.putExtra(STATUS_EXTRA, isReceived ? ResultStatus.SUCCESS : ResultStatus.FAILED);
        starter.putExtra(INFO_EXTRA, info);
        context.startActivity(starter);
    }

    @Override
    protected Fragment createFragment() {
        ResultStatus status = (ResultStatus) getIntent().getSerializableExtra(STATUS_EXTRA);
        WithdrawInfo info = getIntent().getParcelableExtra(INFO_EXTRA);
        // SUCCESS picks WithdrawSuccessFragment and FAILED falls to default. The screen must be
        // launched through start(), since switching on a missing status extra, which is null,
        // throws NullPointerException.
        switch (status) {
            case SUCCESS:
                return WithdrawSuccessFragment.newInstance(info);
            default:
                return WithdrawFailedFragment.newInstance(info);
        }
    }

    /**
     * The two outcomes carried in STATUS_EXTRA.
     */
    public static enum ResultStatus {
        SUCCESS, FAILED
    }
}
