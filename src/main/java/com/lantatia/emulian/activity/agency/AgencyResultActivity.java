/*
 * Result screen that ApplySubmitCallback opens after an application succeeds. Its only behaviour
 * is that tapping auth_refresh_tv closes it, wired in findViews, while initData and initViews do
 * nothing.
 */
package com.lantatia.emulian.activity.agency;

import android.content.Context;
import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

public class AgencyResultActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AgencyResultActivity.class));
    }

    @Override
    protected void findViews() {
        findViewById(R.id.auth_refresh_tv).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agency_result);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }
}
