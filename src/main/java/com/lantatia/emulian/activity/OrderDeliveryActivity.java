/*
 * Shows a delivery-tracking web page by loading one hard-coded address into a WebView after the
 * layout is bound. initViews adds nothing.
 */
package com.lantatia.emulian.activity;

import android.webkit.WebView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

public class OrderDeliveryActivity extends BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_delivery);
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(R.id.delivery_wv);
    }

    @Override
    protected void initData() {
        // The address and its query values are fixed and do not depend on any intent extra.
        webView.loadUrl("http://wap.kuaidi100.com/wap_result.jsp?rand=20120517&id=shunfeng&fromWeb=null&&postid=912578444408");
    }

    @Override
    protected void initViews() {

    }
}
