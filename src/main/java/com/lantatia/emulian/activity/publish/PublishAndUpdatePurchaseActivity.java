package com.lantatia.emulian.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.publish.PurchaseDetailFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.expandlist.ExpandListView;

import java.util.Collections;
import java.util.List;

/**
 * 发布采购：先选品种，再填该品种的采购表单；上次没发布的表单可以接着填。修改采购：按编号取回采购详情，
 * 品种不能再改。
 */
public class PublishAndUpdatePurchaseActivity extends BaseActivity {

    private static final String EXTRA_EDIT = "is_edit";
    private static final String EXTRA_PURCHASE_ID = "w_purchase_id";
    private static final String EXTRA_AUTO_OPEN = "need_auto_open";

    LoadingView loadingView;
    TextView selectCategoryView;
    ExpandListView<Category> categoryPopup;
    List<Category> categories;
    PurchaseDetailInfo cachedDetail;
    PurchaseDetailFragment detailFragment;
    boolean isEdit;
    /**
     * A change saved with this flag also reopens the purchase (see PurchaseConfirmCallback).
     */
    boolean needAutoOpen;
    private int purchaseId;
    private PublishAndUpdateBackListener backListener;

    public static void startPublishActivity(Context context) {
        context.startActivity(new Intent(context, PublishAndUpdatePurchaseActivity.class));
    }

    /**
     * The detail is fetched by the purchase id alone; it carries its category.
     */
    public static void startEditActivity(Context context, int catId, int purchaseId) {
        Intent intent = new Intent(context, PublishAndUpdatePurchaseActivity.class);
        intent.putExtra(EXTRA_EDIT, true);
        intent.putExtra(EXTRA_PURCHASE_ID, purchaseId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_publish_purchase);
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        selectCategoryView = (TextView) findViewById(R.id.select_category_tv);
    }

    @Override
    protected void initViews() {
        isEdit = getIntent().getBooleanExtra(EXTRA_EDIT, false);
        purchaseId = getIntent().getIntExtra(EXTRA_PURCHASE_ID, 0);
        needAutoOpen = getIntent().getBooleanExtra(EXTRA_AUTO_OPEN, false);
        setTitle(isEdit ? R.string.purchase_update_title : R.string.purchase_publish_title);

        backListener = new PublishAndUpdateBackListener(this);
        mToolbar.setNavigationOnClickListener(backListener);
        // The category of a purchase being changed is fixed.
        if (!isEdit) {
            selectCategoryView.setOnClickListener(this);
        }
        loadingView.setRetryListener(this);
    }

    @Override
    protected void initData() {
        if (isEdit) {
            loadDetail();
            return;
        }
        loadingView.hide();
        // The cached list lets the picker open at once; the request refreshes it.
        categories = AppPrefs.getProductCategory();
        ProductApi2.listCategories(mContext, -1, new PublishAndUpdateCategoryCallback(this));

        // A draft left by an earlier visit is offered back; "null" is what clearing it stores.
        String cache = AppPrefs.getPublishPurchaseCache();
        if (!TextUtils.isEmpty(cache)) {
            cachedDetail = GsonHolder.getGson().fromJson(cache, PurchaseDetailInfo.class);
            if (cachedDetail != null && cachedDetail.catId != 0) {
                DialogHelper.showConfirmDialog(mContext, null, getString(R.string.purchase_draft_tips),
                        getString(R.string.purchase_draft_continue), getString(R.string.purchase_draft_drop),
                        new PublishAndUpdateDialogListener(this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.select_category_tv:
                showCategoryPopup();
                break;
            case R.id.loading_view:
                loadDetail();
                break;
        }
    }

    /**
     * A new purchase asks about its draft first; a change just closes.
     */
    @Override
    public void onBackPressed() {
        backListener.onClick(mToolbar);
    }

    /**
     * Shows the form for the detail's category in place of the one shown before.
     */
    final void showDetailFragment(PurchaseDetailInfo detail) {
        detailFragment = PurchaseDetailFragment.newInstance(detail, isEdit);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.purchase_fragment_container, detailFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Orders the categories and their sub-categories by catid.
     */
    final void sortCategories() {
        PublishAndUpdateCategoryComparator comparator = new PublishAndUpdateCategoryComparator(this);
        Collections.sort(categories, comparator);
        for (Category category : categories) {
            if (category.child != null) {
                Collections.sort(category.child, comparator);
            }
        }
    }

    /**
     * The picker drops down under the category row. Until the list has arrived it shows its
     * loading state; PublishAndUpdateCategoryCallback fills it.
     */
    private void showCategoryPopup() {
        if (categoryPopup == null) {
            categoryPopup = new ExpandListView<>(mContext);
            categoryPopup.setTitle(getString(R.string.purchase_category_popup_title));
            categoryPopup.setOnItemSelectListener(new PublishAndUpdateCategorySelectListener(this));
            if (categories != null && !categories.isEmpty()) {
                sortCategories();
                categoryPopup.setData(categories);
            } else {
                categoryPopup.loading();
                ProductApi2.listCategories(mContext, -1, new PublishAndUpdateCategoryCallback(this));
            }
        }
        categoryPopup.showAsDropDown(selectCategoryView);
    }

    private void loadDetail() {
        loadingView.loading();
        PurchaseApi.getPurchaseById(mContext, purchaseId, new PublishAndUpdateDetailCallback(this));
    }
}
