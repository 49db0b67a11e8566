/*
 * Opens a screen that inflates its layout, looks up the toolbar and app bar, and calls
 * setTransStatusBar when views are set up; it loads no data.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

public class PurchaseOrdersActivity extends BaseActivity {
    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    /**
     * Needs only a Context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PurchaseOrdersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setTransStatusBar();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_orders);
    }
}
