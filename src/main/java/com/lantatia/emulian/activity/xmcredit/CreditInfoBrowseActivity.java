/*
 * Shows one section of a credit account's details in a read-only list. The account and a section
 * key arrive as intent extras from start(); initData hands both to CreAccountAdapter and picks the
 * title from the key. It does no network loading: pull-to-refresh and loading are disabled,
 * requestData does nothing, and the request hooks return null.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.BasePullToRefreshListViewActivity;
import com.lantatia.emulian.adapter.CreAccountAdapter;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.net.RequestParams;

import java.lang.reflect.Type;

public class CreditInfoBrowseActivity extends BasePullToRefreshListViewActivity<CreAccountInfo> {
    private static final String creditInfoKey = "key_credit_info";
    private static final String infoTypeKey = "key_info_type";

    @Override
    protected void findViews() {
        super.findViews();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras come from start(), which stores them under these same keys.
        CreAccountInfo accountInfo = getIntent().getParcelableExtra(creditInfoKey);
        String infoType = getIntent().getStringExtra(infoTypeKey);
        ((CreAccountAdapter) adapter).setData(accountInfo, infoType);
        // An infoType that matches none of the six keys leaves the title unchanged, but the
        // adapter still receives it.
        switch (infoType) {
            case "credit_user":
                setTitle(getString(R.string.credit_user_info));
                break;
            case "credit_contact":
                setTitle(getString(R.string.credit_contact_info));
                break;
            case "credit_bank":
                setTitle(getString(R.string.credit_bank_info));
                break;
            case "credit_family":
                setTitle(getString(R.string.credit_family_info));
                break;
            case "credit_company":
                setTitle(getString(R.string.credit_company_info));
                break;
            case "credit_image":
                setTitle(getString(R.string.credit_image_info));
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Returning false here and in isLoadingEnabled keeps the list static, since all of its data
     * comes from the intent.
     */
    @Override
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected void requestData(boolean refresh) {

    }

    /**
     * No request is made for this screen, so the params, URL and response type are all null.
     */
    @Override
    protected RequestParams createParams() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected Type getResponseType() {
        return null;
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CreAccountAdapter(mContext);
    }

    @Override
    protected void setupListView() {
        super.setupListView();
        // Clears the load-more listener after the base setup, so scrolling to the end requests no
        // further page.
        refreshView.setOnLoadMoreListener(null);
        // Dividers are transparent gaps whose height comes from market_source_divider_height, over
        // a gray list background.
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.market_source_divider_height));
        listView.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
    }

    public static void start(Context context, CreAccountInfo accountInfo, String infoType) {
        Intent i = new Intent(context, CreditInfoBrowseActivity.class);
        i.putExtra(creditInfoKey, accountInfo);
        i.putExtra(infoTypeKey, infoType);
        context.startActivity(i);
    }
}
