package com.lantatia.emulian.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.ProductApi2;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.Category;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.fragment.publish.BaseSourceFragment;
import com.lantatia.emulian.fragment.publish.SSPFFragment;
import com.lantatia.emulian.fragment.publish.STimberFragment;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.view.ExpandLayout;
import com.lantatia.emulian.view.expandlist.ExpandListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 发布货源：先选品种，再在对应的表单（SPF 规格材用 SSPFFragment，其他用 STimberFragment）中填写。
 * 有未发布的草稿时询问是否继续；为采购供货时品种和规格按采购填写。
 */
public class PublishSourceActivity extends BaseActivity {
    private static final String KEY_PURCHASE_ID = "wpurchase_id";

    LocalSourceInfo localSource;
    PurchaseDetailInfo purchaseDetail;
    List<Category> categories;
    ExpandListView<Category> categoryListView;
    TextView categoryTv;
    ExpandLayout expandLayout;
    BaseSourceFragment sourceFragment;

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishSourceActivity.class));
    }

    /**
     * 为一条采购发布货源
     */
    public static void start(Context context, int wpurchaseId) {
        Intent intent = new Intent(context, PublishSourceActivity.class);
        intent.putExtra(KEY_PURCHASE_ID, wpurchaseId);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_publish_source);
    }

    @Override
    protected void findViews() {
        categoryTv = (TextView) findViewById(R.id.source_category_tv);
        expandLayout = (ExpandLayout) findViewById(R.id.source_tip_layout);
    }

    @Override
    protected void initViews() {
        setTitle(R.string.publish_source_title);
        mToolbar.setNavigationOnClickListener(new PublishSourceBackListener(this));
        categoryTv.setOnClickListener(new PublishSourceClickListener(this));
        expandLayout.setClickView(findViewById(R.id.source_tip_title_tv));
        expandLayout.post(new PublishSourceMeasureRunnable(this));
    }

    @Override
    protected void initData() {
        int purchaseId = getIntent().getIntExtra(KEY_PURCHASE_ID, 0);
        if (purchaseId != 0) {
            waitingSomething(getString(R.string.loading_view_loading));
            PurchaseApi.getPurchaseById(mContext, purchaseId, new PublishSourceDetailCallback(this));
            return;
        }
        String cache = AppPrefs.getPublishSourceCache();
        localSource = TextUtils.isEmpty(cache) ? null : GsonHolder.getGson().fromJson(cache, LocalSourceInfo.class);
        if (localSource != null && localSource.catId != 0) {
            DialogHelper.showConfirmDialog(mContext, null, getString(R.string.publish_source_draft),
                    getString(R.string.publish_source_draft_continue), getString(R.string.publish_source_draft_new),
                    new PublishSourceDialogListener(this));
        }
    }

    @Override
    public void onBackPressed() {
        new PublishSourceBackListener(this).onClick(null);
    }

    /**
     * 弹出品种选择；品种列表先用缓存，没有时从服务器取
     */
    void showCategoryPicker() {
        if (categoryListView == null) {
            categoryListView = new ExpandListView<>(mContext);
            categoryListView.setTitle(getString(R.string.publish_source_category));
            categoryListView.setOnItemSelectListener(new PublishSourceCategorySelectListener(this));
        }
        if (categories == null || categories.isEmpty()) {
            List<Category> cached = AppPrefs.getProductCategory();
            if (cached != null && !cached.isEmpty()) {
                categories = new ArrayList<>(cached);
                filterCategories(categories);
                categoryListView.setData(categories);
            } else {
                // 上次没取到时再取一次
                categoryListView.loading();
                ProductApi2.listCategories(mContext, -1, new PublishSourceCategoryCallback(this));
            }
        }
        categoryListView.showAsDropDown(categoryTv);
    }

    /**
     * 去掉没有子品种的大类（只能选子品种），子品种按编号排序
     */
    void filterCategories(List<Category> list) {
        Iterator<Category> iterator = list.iterator();
        while (iterator.hasNext()) {
            Category category = iterator.next();
            if (category.child == null || category.child.isEmpty()) {
                iterator.remove();
            } else {
                Collections.sort(category.child, new PublishSourceCategoryComparator(this));
            }
        }
    }

    /**
     * 换成所选品种的表单
     */
    void showSourceFragment(LocalSourceInfo info, PurchaseDetailInfo purchase) {
        if (info.catId == 183005 || info.catId == 183006) {
            sourceFragment = SSPFFragment.newInstance(info, purchase);
        } else {
            sourceFragment = STimberFragment.newInstance(info, purchase);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.source_fragment_container, sourceFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 为采购供货：品种按采购固定，不能再选
     */
    void fillPurchaseDetail() {
        localSource = new LocalSourceInfo();
        localSource.catId = purchaseDetail.catId;
        localSource.catname = purchaseDetail.catName;
        localSource.parentid = purchaseDetail.pcatId;
        localSource.pcatname = purchaseDetail.pcatName;
        categoryTv.setText(String.format("%s %s", purchaseDetail.pcatName, purchaseDetail.catName));
        categoryTv.setOnClickListener(null);
        categoryTv.setClickable(false);
        showSourceFragment(localSource, purchaseDetail);
    }

    /**
     * 图片和视频的选择页从本页启动，结果交给表单
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 高 16 位不为 0 的是表单自己启动的页面，已由 FragmentActivity 分发
        if (sourceFragment != null && (requestCode >> 16) == 0) {
            sourceFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
