/*
 * Shows the static activity_attestation layout with no data or view setup, and start launches it
 * with a plain intent.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

/**
 * 类描述：证明展示页
 **/
public class AttestationShowActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_attestation);
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AttestationShowActivity.class));
    }
}
