/*
 * Result screen with two buttons. The layout is set and the buttons are bound directly in
 * onCreate, so the BaseActivity hooks for content, views, view setup and data are left empty here.
 * Clicks are routed by view id: back_home_btn passes a fixed number to PhoneUtils.call,
 * order_detail_btn opens MainActivity on its home tab, and any other id does nothing.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.PhoneUtils;

public class RefuseRefundSuccessActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout appBarLayout;
    private TextView orderDetailButton;
    private TextView backHomeButton;
    private Toolbar mToolbar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RefuseRefundSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_refuse_refund_success);
        // bindButtons must run after setContentView, because findViewById needs the inflated
        // layout.
        this.bindButtons();
    }

    public void bindButtons() {
        this.orderDetailButton = findViewById(R.id.order_detail_btn);
        this.orderDetailButton.setOnClickListener(this);
        this.backHomeButton = findViewById(R.id.back_home_btn);
        this.backHomeButton.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_home_btn:
                PhoneUtils.call(this.mContext, "4000000000");
                return;
            case R.id.order_detail_btn:
                MainActivity.startWithFragment(this, MainActivity.TAB_INDEX_HOME);
                return;
            default:
                return;
        }
    }
}
