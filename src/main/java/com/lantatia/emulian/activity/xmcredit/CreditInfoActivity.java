/*
 * Acts as a menu over a credit account's stored application data. It keeps the account read from
 * the Intent extra, and each of six rows opens CreditInfoBrowseActivity with that account plus a
 * string naming the section. start and initData must agree on creditInfoKey. findViews has nothing
 * to do because initViews looks up the rows directly.
 */
package com.lantatia.emulian.activity.xmcredit;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.xmcredit.CreAccountInfo;
import com.lantatia.emulian.core.BaseActivity;

public class CreditInfoActivity extends BaseActivity {
    private static final String creditInfoKey = "key_credit_info";
    /**
     * Null when launched without the extra; it is passed on unchanged to CreditInfoBrowseActivity.
     */
    private CreAccountInfo creditInfo;

    public static void start(Context context, CreAccountInfo info) {
        Intent intent = new Intent(context, CreditInfoActivity.class);
        intent.putExtra(creditInfoKey, info);
        context.startActivity(intent);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initData() {
        creditInfo = getIntent().getParcelableExtra(creditInfoKey);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.user_info_layout).setOnClickListener(this); // 用户信息
        findViewById(R.id.contact_layout).setOnClickListener(this); // 申请人联系人信息
        findViewById(R.id.bank_layout).setOnClickListener(this); // 银行卡信息信息
        findViewById(R.id.family_layout).setOnClickListener(this); // 用户家庭信息
        findViewById(R.id.company_layout).setOnClickListener(this); // 用户公司信息
        findViewById(R.id.image_layout).setOnClickListener(this); // 用户图片信息
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The section string is the only thing that tells CreditInfoBrowseActivity which part
            // to show, so each literal must stay in step with what that activity checks for.
            case R.id.bank_layout:
                // 银行卡信息信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_bank");
                break;
            case R.id.company_layout:
                // 用户公司信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_company");
                break;
            case R.id.contact_layout:
                // 申请人联系人信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_contact");
                break;
            case R.id.family_layout:
                // 用户家庭信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_family");
                break;
            case R.id.image_layout:
                // 用户图片信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_image");
                break;
            case R.id.user_info_layout:
                // 用户信息
                CreditInfoBrowseActivity.start(this, creditInfo, "credit_user");
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_credit_info);
    }
}
