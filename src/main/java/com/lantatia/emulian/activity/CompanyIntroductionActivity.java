/*
 * Shows the current user's company profile and lets each field be edited. initData fills every
 * text view from MainApplication.getCurrentUser(); name, registration year, business and
 * introduction open ModifyInfoActivity with their own request code, and onActivityResult refreshes
 * the matching view by reading the current user again rather than the returned intent. Type and
 * mode are chosen in item dialogs whose listeners receive this activity and the option array.
 * updateCompanyInfo sends one field and value to UserApi together with the current user's ids.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.enums.CompanyModeOptions;
import com.lantatia.emulian.enums.CompanyTypeOptions;
import com.lantatia.emulian.utils.DialogHelper;

/**
 * 企业介绍
 */
public class CompanyIntroductionActivity extends BaseActivity {
    /**
     * Request codes 3001 to 3004 must stay distinct, because onActivityResult picks the view to
     * refresh by this value alone.
     */
    private static final int REQUEST_COMPANY_NAME = 3001;

    private TextView companyNameTv;
    /**
     * Like modeTv, left package-private while the other text views are private, so other classes
     * in this package can reach it.
     */
    TextView companyTypeTv;
    private TextView businessTv;//主营
    private TextView regYearTv;// 注册时间
    TextView modeTv;// 经营模式
    private TextView introductionTv;//企业介绍
    private static final int REQUEST_BUSINESS = 3002;
    private static final int REQUEST_INTRODUCTION = 3003;
    private static final int REQUEST_REG_YEAR = 3004;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_company_introduction);
    }

    @Override
    protected void findViews() {
        companyNameTv = (TextView) findViewById(R.id.company_name_tv);
        companyTypeTv = (TextView) findViewById(R.id.company_type_tv);
        regYearTv = (TextView) findViewById(R.id.company_reg_year_tv);
        businessTv = (TextView) findViewById(R.id.company_business_tv);
        modeTv = (TextView) findViewById(R.id.company_mode_tv);
        introductionTv = (TextView) findViewById(R.id.company_introduction_tv);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Every view is filled from the user cached in MainApplication; a null field just leaves
        // its view empty.
        User user = MainApplication.getCurrentUser();
        companyNameTv.setText(user.company);
        companyTypeTv.setText(user.type);
        businessTv.setText(user.business);
        regYearTv.setText(user.regyear);
        modeTv.setText(user.mode);
        introductionTv.setText(user.introduce);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled edit returns here without touching any view.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the four ModifyInfoActivity request codes are handled; type and mode have no result
        // path because they are picked in dialogs.
        switch (requestCode) {
            case REQUEST_COMPANY_NAME:
                companyNameTv.setText(MainApplication.getCurrentUser().company);
                break;
            case REQUEST_BUSINESS:
                businessTv.setText(MainApplication.getCurrentUser().business);
                break;
            case REQUEST_INTRODUCTION:
                introductionTv.setText(MainApplication.getCurrentUser().introduce);
                break;
            case REQUEST_REG_YEAR:
                regYearTv.setText(MainApplication.getCurrentUser().regyear);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.company_name:
                // The arguments are a screen code passed through to ModifyInfoActivity, the
                // current value, and the request code later matched in onActivityResult.
                ModifyInfoActivity.start(this, 108, MainApplication.getCurrentUser().company, REQUEST_COMPANY_NAME);
                break;
            case R.id.company_type:
                // Type options are built from CompanyTypeOptions indexes 0 to 2, and the same
                // array goes to the listener along with this activity.
                String[] strs = new String[]{CompanyTypeOptions.getName(0), CompanyTypeOptions.getName(1), CompanyTypeOptions.getName(2)};
                DialogHelper.showItemsDialog(this, strs, new TypeSelectListener(this, strs));
                break;

            case R.id.company_mode:
                // Mode offers indexes 0 to 3 of CompanyModeOptions, one more option than the type
                // list.
                String[] names = new String[]{CompanyModeOptions.getName(0), CompanyModeOptions.getName(1), CompanyModeOptions.getName(2), CompanyModeOptions.getName(3)};
                DialogHelper.showItemsDialog(this, names, new ModeSelectListener(this, names));
                break;

            case R.id.company_reg_year:
                ModifyInfoActivity.start(this, 111, MainApplication.getCurrentUser().regyear, REQUEST_REG_YEAR);
                break;

            case R.id.company_business:
                ModifyInfoActivity.start(this, 109, MainApplication.getCurrentUser().business, REQUEST_BUSINESS);
                break;

            case R.id.company_introduction:
                ModifyInfoActivity.start(this, 110, MainApplication.getCurrentUser().introduce, REQUEST_INTRODUCTION);
                break;


        }
    }

    public static void start(final Context context) {
        Intent intent = new Intent(context, CompanyIntroductionActivity.class);
        context.startActivity(intent);
    }


    /**
     * Sends one field name and value with the current user's userid and regid; UserInfoCallback2
     * receives the outcome.
     */
    final void updateCompanyInfo(String field, String value) {
        UserApi.updateUserInfo(mContext, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().regid, field, value, new UserInfoCallback2(this));
    }
}
