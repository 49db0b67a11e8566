package com.lantatia.emulian.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.MyPurchaseEditListActivity;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.view.LoadingView;

/**
 * 采购发布结果。发布成功时查询实名认证：没有实名认证的用户要先去认证；发布失败时可以用同样的内容重新发布。
 */
public class PurchaseResultActivity extends BaseActivity {

    private static final String EXTRA_PURCHASE = "purchase_info";
    private static final String EXTRA_SUCCEEDED = "succeeded";

    LoadingView loadingView;
    TextView refreshText;
    TextView noAuthText;
    private TextView resultText;
    /**
     * The submitted detail; a successful retry stores the new id in it.
     */
    PurchaseDetailInfo purchaseInfo;
    boolean succeeded;

    public static void start(Context context, PurchaseDetailInfo info, boolean succeeded) {
        Intent intent = new Intent(context, PurchaseResultActivity.class);
        intent.putExtra(EXTRA_PURCHASE, info);
        intent.putExtra(EXTRA_SUCCEEDED, succeeded);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_result);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        refreshText = (TextView) findViewById(R.id.refresh_tv);
        noAuthText = (TextView) findViewById(R.id.no_auth_tv);
        resultText = (TextView) findViewById(R.id.result_tv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.purchase_result_title);
        refreshText.setOnClickListener(new PurchaseResultClickListener(this));
        findViewById(R.id.my_purchase_tv).setOnClickListener(this);
        findViewById(R.id.continue_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        purchaseInfo = getIntent().getParcelableExtra(EXTRA_PURCHASE);
        succeeded = getIntent().getBooleanExtra(EXTRA_SUCCEEDED, false);
        updateResultView();
    }

    /**
     * Back from the auth screen the auth state is asked again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (succeeded) {
            loadAuth();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.my_purchase_tv:
                MyPurchaseEditListActivity.start(mContext);
                finish();
                break;
            case R.id.continue_tv:
                PublishAndUpdatePurchaseActivity.startPublishActivity(mContext);
                finish();
                break;
        }
    }

    /**
     * A success goes on with the auth check (PurchaseResultAuthCallback decides the buttons); a
     * failure offers the retry.
     */
    final void updateResultView() {
        resultText.setText(succeeded ? R.string.purchase_result_success : R.string.purchase_result_fail);
        if (succeeded) {
            loadAuth();
        } else {
            findViewById(R.id.button_layout).setVisibility(View.GONE);
            noAuthText.setVisibility(View.GONE);
            refreshText.setVisibility(View.VISIBLE);
            refreshText.setText(R.string.purchase_result_retry);
        }
    }

    final void requestUserAuth() {
        UserAuthActivity.start(mContext, "truename");
    }

    /**
     * Sends the same detail again.
     */
    final void refreshPurchase() {
        waitingSomething(getString(R.string.working));
        PurchaseApi.postPurchase(mContext, purchaseInfo, new PurchaseResultSubmitCallback(this));
    }

    private void loadAuth() {
        loadingView.loading();
        UserApi.listAuthRecords(mContext, new PurchaseResultAuthCallback(this));
    }
}
