package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.PurchaseInfo;
import com.lantatia.emulian.bean.ShareInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.ShareUtil;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.spec.SpecInfoView;

/**
 * 采购详情（旧版，由广告和推送的跳转打开）：采购信息和采购人，标题栏可以分享。
 */
public class PurchaseDetailActivity extends BaseActivity {

    private static final String EXTRA_CAT_ID = "catId";
    private static final String EXTRA_PURCHASE_ID = "w_purchase_id";

    LoadingView loadingView;
    PurchaseInfo purchaseInfo;

    private int catId, purchaseId;
    private TextView nameView, priceView, contentView, userInfoView;
    private SpecInfoView specInfoView;

    public static void start(Context context, int catId, int purchaseId) {
        Intent intent = new Intent(context, PurchaseDetailActivity.class);
        intent.putExtra(EXTRA_CAT_ID, catId);
        intent.putExtra(EXTRA_PURCHASE_ID, purchaseId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_detail);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        nameView = (TextView) findViewById(R.id.purchase_name_tv);
        priceView = (TextView) findViewById(R.id.purchase_price_tv);
        specInfoView = (SpecInfoView) findViewById(R.id.spec_info_view);
        contentView = (TextView) findViewById(R.id.purchase_content_tv);
        userInfoView = (TextView) findViewById(R.id.user_info_tv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.purchase_detail_title);
        catId = getIntent().getIntExtra(EXTRA_CAT_ID, -1);
        purchaseId = getIntent().getIntExtra(EXTRA_PURCHASE_ID, -1);
        loadingView.setRetryListener(new PurchaseDetailClickListener(this));
        specInfoView.setKey(3);
        specInfoView.setIsShowNewView(true);
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.browser_menu, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The share item is an action view, whose clicks don't reach onOptionsItemSelected.
        item.getActionView().setOnClickListener(new PurchaseMenuClickListener(this, item));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_share) {
            return super.onOptionsItemSelected(item);
        }
        if (purchaseInfo != null && purchaseInfo.shareInfo != null) {
            ShareInfo share = purchaseInfo.shareInfo;
            ShareUtil.share(this, share.title, share.content, share.link, ImageUrlUtils.getScaledUrl(share.image, 400, 400));
        } else {
            toast(getString(R.string.purchase_detail_fail));
        }
        return true;
    }

    final void loadData() {
        loadingView.loading();
        PurchaseApi.getPurchaseDetailByCat(mContext, catId, purchaseId, new PurchaseDetailCallback(this));
    }

    final void onDataLoaded() {
        nameView.setText(purchaseInfo.wprchaseName);
        priceView.setText(purchaseInfo.purposePrice);
        specInfoView.setData(purchaseInfo.wpurchaseInfoKey, purchaseInfo.wpurchaseInfoValue);
        contentView.setText(purchaseInfo.content);
        if (TextUtils.isEmpty(purchaseInfo.userInfoValue)) {
            userInfoView.setVisibility(View.GONE);
        } else {
            userInfoView.setVisibility(View.VISIBLE);
            userInfoView.setText(getString(R.string.purchase_detail_user_info,
                    purchaseInfo.userInfoKey == null ? "" : purchaseInfo.userInfoKey, purchaseInfo.userInfoValue));
        }
        loadingView.hide();
    }
}
