package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lantatia.emulian.api.ProductApi;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.fragment.BannerFragment;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.view.LoadingView;

/**
 * 产品详情：图片、价格、介绍、公司、评价数，可收藏、看评价、拨打电话。
 * 数据由 ProductInfoCallback 取回后交给 mHandler 填到界面上。
 */
public class ProductInfoActivity extends BaseActivity {
    private static final int REQUEST_COMMENTS = 1;
    /** 收藏用的类型编号：16 为产品 */
    private static final int TYPE_PRODUCT = 16;

    private int productId;
    SPInfo productInfo;
    Handler mHandler = new Handler(new ProductInfoHandlerCallback(this));

    LoadingView loadingView;
    View contentLayout;
    BannerFragment bannerFragment;
    TextView nameView;
    TextView priceView;
    TextView costPriceView;
    TextView descriptionView;
    TextView companyView;
    TextView commentNumView;
    ImageView collectIcon;

    public static void start(Context context, int productId) {
        Intent intent = new Intent(context, ProductInfoActivity.class);
        intent.putExtra(SPInfo.ID_PRODUCT, productId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_product_info);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        contentLayout = findViewById(R.id.content_layout);
        bannerFragment = (BannerFragment) getSupportFragmentManager().findFragmentById(R.id.banner_frag);
        nameView = (TextView) findViewById(R.id.product_name_tv);
        priceView = (TextView) findViewById(R.id.product_price_tv);
        costPriceView = (TextView) findViewById(R.id.product_cost_price_tv);
        descriptionView = (TextView) findViewById(R.id.product_description_tv);
        companyView = (TextView) findViewById(R.id.product_company_tv);
        commentNumView = (TextView) findViewById(R.id.product_comment_num_tv);
        collectIcon = (ImageView) findViewById(R.id.product_collect_iv);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.product_info_title);
        productId = getIntent().getIntExtra(SPInfo.ID_PRODUCT, -1);
        bannerFragment.setHeightRatio(BannerFragment.ratioStandard);
        bannerFragment.setItemListener(new ProductGalleryClickListener(this));
        loadingView.setRetryListener(new ProductInfoClickListener(this));
        collectIcon.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        findViewById(R.id.product_call_tv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadProductInfo();
    }

    void loadProductInfo() {
        contentLayout.setVisibility(View.GONE);
        loadingView.loading();
        ProductApi2.getProductDetail(mContext, productId, new ProductInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        if (productInfo == null) return;
        switch (v.getId()) {
            case R.id.product_collect_iv:
                if (!MainApplication.isLoggedIn()) {
                    LoginActivity.start(mContext);
                } else if (productInfo.isFocus()) {
                    ProductApi.removeFocus(mContext, TYPE_PRODUCT, productInfo.itemid, new ProductCollectCallback(this));
                } else {
                    ProductApi.addFocus(mContext, TYPE_PRODUCT, productInfo.itemid, productInfo.areaid,
                            productInfo.catid, new ProductFocusCallback(this));
                }
                break;
            case R.id.product_comment_num_tv:
                CommentListActivity.startForResult(this, productInfo, REQUEST_COMMENTS);
                break;
            case R.id.product_call_tv:
                PhoneUtils.call(mContext, productInfo.mobile);
                break;
        }
    }

    /**
     * 在评价页发表了评价时，带回新的评价数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMMENTS && resultCode == RESULT_OK && data != null && productInfo != null) {
            productInfo.comment_total = data.getIntExtra(CommentListActivity.KEY_COMMENT_TOTAL, productInfo.comment_total);
            productInfo.comment_good = data.getIntExtra(CommentListActivity.KEY_COMMENT_GOOD, productInfo.comment_good);
            productInfo.comment_medium = data.getIntExtra(CommentListActivity.KEY_COMMENT_MEDIUM, productInfo.comment_medium);
            productInfo.comment_bad = data.getIntExtra(CommentListActivity.KEY_COMMENT_BAD, productInfo.comment_bad);
            commentNumView.setText(getString(R.string.comment_num, productInfo.comment_total));
        }
    }

    /**
     * 把产品的全部图片预先取到磁盘缓存，翻看大图时不用再等
     */
    class ProductInfoTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            for (String url : productInfo.getImages()) {
                Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(url)), null);
            }
            return null;
        }
    }
}
