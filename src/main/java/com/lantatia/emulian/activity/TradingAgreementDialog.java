/*
 * An activity laid out as a dialog that shows the trade protocol page in an embedded
 * BaseWebViewFragment, with OK and cancel buttons. Callers open it with startForResult. Only OK
 * sets RESULT_OK. Cancel and back finish without setting a result, so the caller gets the default
 * canceled result. Each exit turns off the transition animation.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.BaseWebViewFragment;

/**
 * 自定义弹框
 */
public class TradingAgreementDialog extends BaseActivity {

    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TradingAgreementDialog.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void findViews() {
        findViewById(R.id.ok_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);

        // Looks up the layout's webview_frag fragment, cast to BaseWebViewFragment, and points it
        // at the trade protocol URL.
        BaseWebViewFragment fragment = (BaseWebViewFragment) getSupportFragmentManager().findFragmentById(R.id.webview_frag);
        fragment.setUrl(AppConstants.tradeProtocolUrl);
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        // The decor view padding is cleared and the window width is set to 90% of the screen. For
        // example, a 1080-pixel-wide screen gives a 972-pixel window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (MainApplication.screenWidth * 0.9);
        window.setAttributes(lp);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        finish();
        // Passing 0, 0 turns off the exit animation, so back closes it the same way the buttons
        // do.
        this.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ok_tv:
                // There is no break here: OK falls through to the cancel case, so both buttons
                // finish the activity without animation.
                setResult(RESULT_OK);
            case R.id.cancel_tv:
                finish();
                this.overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.dialog_trading_agreement);
    }

    @Override
    protected boolean hasToolbar() {
        // No toolbar is shown, since the layout is drawn as a dialog.
        return false;
    }
}
