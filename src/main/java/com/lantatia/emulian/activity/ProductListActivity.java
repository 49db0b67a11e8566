package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lantatia.emulian.fragment.ProductListFragment;

/**
 * 商品列表：按关键字和类型（原木、木材、人造板、园林）搜索的结果
 */
public class ProductListActivity extends SingleFragmentActivity {
    private static final String titleKey = "key_title";
    private static final String bundleKey = "key_bundle";

    @Override
    protected Fragment createFragment() {
        return ProductListFragment.newInstance(getIntent().getBundleExtra(bundleKey));
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra(titleKey);
        setTitle(TextUtils.isEmpty(title) ? "列表" : title);
    }

    /**
     * @param context 上下文
     * @param keyword 关键字，也是标题
     * @param source  搜索类型，作为 info_type 发送
     */
    public static void start(Context context, String keyword, String source) {
        Bundle bundle = new Bundle();
        bundle.putInt(ProductListFragment.typeKey, ProductListFragment.TYPE_KEYWORD);
        bundle.putString(ProductListFragment.KEY_KEYWORD, keyword);
        bundle.putString(ProductListFragment.KEY_SOURCE, source);

        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(bundleKey, bundle);
        intent.putExtra(titleKey, keyword);
        context.startActivity(intent);
    }
}
