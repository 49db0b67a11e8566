/*
 * Shows an order's payment certificate images in a grid. The order id comes from the extra set by
 * start and defaults to -1. initData installs a retry listener on the LoadingView and then
 * triggers the first load. Each load shows the loading state and requests the certificates through
 * WalletApi, with CertImageCallback handling the reply.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

public class CertImageViewActivity extends BaseActivity{

    private static String keyOrderId = "key_id_order";

    private int orderId;

    LoadingView loadingView;
    GridView imageGrid;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_cert_image_view);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        imageGrid = (GridView) findViewById(R.id.img_gv);
    }

    @Override
    protected void initData() {
        orderId = getIntent().getIntExtra(keyOrderId, -1);
        loadingView.setRetryListener(new CertImageClickListener(this));
        loadCertImages();
    }

    @Override
    protected void initViews() {
        // The back view is routed through onClick, which closes the screen.
        findViewById(R.id.back_detail).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_detail:
                finish();
                break;
        }
    }

    final void loadCertImages() {
        loadingView.loading();
        WalletApi.getPayCert(this, orderId, new CertImageCallback(this));
    }

    public static void start(Context context, int orderId){
        Intent i = new Intent(context, CertImageViewActivity.class);
        i.putExtra(keyOrderId, orderId);
        context.startActivity(i);
    }
}
