/*
 * Shows the number of the purchase order that was just supplied, read from the launch intent, and
 * offers two buttons that both close this screen; one opens the supply edit list first.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

/**
 * 供货完成：为采购单供货成功后显示，可去我的货源或返回
 */
public class SupplyCompleteActivity extends BaseActivity {
    private static final String KEY_SUPPLY_ID = "supply_id";

    private TextView purchaseIdTv;

    /**
     * @param supplyId 供货的采购单编号
     */
    public static void start(Context context, int supplyId) {
        // The id travels as an int extra; initData reads it back with 0 as the fallback, so a
        // launch that bypasses start() shows 0.
        Intent intent = new Intent(context, SupplyCompleteActivity.class);
        intent.putExtra(KEY_SUPPLY_ID, supplyId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_supply_complete);
    }

    @Override
    protected void findViews() {
        purchaseIdTv = (TextView) findViewById(R.id.supply_purchase_id_tv);
        // Both buttons are handled in onClick below, with this activity as the listener.
        findViewById(R.id.supply_my_source_btn).setOnClickListener(this);
        findViewById(R.id.supply_finish_btn).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.supply_complete_title);
    }

    @Override
    protected void initData() {
        purchaseIdTv.setText(getString(R.string.supply_purchase_id, getIntent().getIntExtra(KEY_SUPPLY_ID, 0)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.supply_my_source_btn:
                MySupplyEditListActivity.start(mContext);
                // Finishing after opening the list means back from the list skips this page.
                finish();
                break;
            case R.id.supply_finish_btn:
                finish();
                break;
        }
    }
}
