/*
 * Hosts the quote form for one purchase. start puts the purchase id under SPInfo.ID_PRODUCT, and
 * initData passes it to OrderOfferFragment inside offer_layout.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.OrderOfferFragment;

/**
 * 立即报价：对一条采购信息报价，表单在 OrderOfferFragment 中。
 */
public class OfferActivity extends BaseActivity {

    public static void start(Context context, int buyId) {
        Intent intent = new Intent(context, OfferActivity.class);
        intent.putExtra(SPInfo.ID_PRODUCT, buyId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_offer);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initViews() {
        setTitle("立即报价");
    }

    @Override
    protected void initData() {
        // After a recreation the fragment manager already holds the form.
        if (getSupportFragmentManager().findFragmentById(R.id.offer_layout) == null) {
            // If the id extra is missing, the fragment receives -1.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.offer_layout, OrderOfferFragment.newInstance(getIntent().getIntExtra(SPInfo.ID_PRODUCT, -1)))
                    .commit();
        }
    }
}
