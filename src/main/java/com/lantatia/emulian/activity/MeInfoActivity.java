/*
 * Shows the user's verification status for the real-name, company and bank items, and on tap opens
 * the matching verification flow or a help page. loadAuthInfo requests the records through
 * UserApi.listAuthRecords, and MeInfoCallback receives the reply. refreshAuthStatus then maps
 * authInfos onto the rows: each record's type picks a row and its status picks the label, title
 * colour and icon. Records are reloaded on every onResume, and the screen reports RESULT_OK to its
 * caller.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.auth.UserAuthActivity;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.BaseAuthInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.NetworkUtils;

import java.util.List;

public class MeInfoActivity extends BaseActivity {
    private TextView bankAuthText;
    private TextView bankTitle;
    private ImageView bankIcon;
    private RelativeLayout bankAuthLayout;
    private TextView companyAuthText;
    private TextView companyTitle;
    private ImageView companyIcon;
    private RelativeLayout companyAuthLayout;
    private TextView trueNameAuthText;
    private TextView trueNameTitle;
    private ImageView trueNameIcon;
    private RelativeLayout nameAuthLayout;
    private RelativeLayout attestationLayout;
    private TextView titleText;
    private TextView completeText;
    /**
     * Latest verification records, or null before the first load, in which case refreshAuthStatus
     * does nothing. It is package-private, so other classes in this package can set it.
     */
    List<BaseAuthInfo> authInfos;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeInfoActivity.class));
    }

    /**
     * Without a network it only shows an error toast and leaves the rows as they are; otherwise it
     * shows a loading indicator and starts the request.
     */
    private void loadAuthInfo() {
        if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
            toast(mContext.getString(R.string.net_err));
        } else {
            waitingSomething(getString(R.string.loading));
            UserApi.listAuthRecords(mContext, new MeInfoCallback(this));
        }
    }

    final void refreshAuthStatus() {
        if (authInfos == null) {
            return;
        }
        // Each record updates one row, so if two records share a type the later one wins. Any type
        // string other than "truename" or "company" is drawn on the bank row.
        for (BaseAuthInfo baseAuthInfo : authInfos) {
            switch (baseAuthInfo.type) {
                case "truename":
                    updateAuthItem(trueNameAuthText, trueNameTitle, trueNameIcon, baseAuthInfo);
                    break;
                case "company":
                    updateAuthItem(companyAuthText, companyTitle, companyIcon, baseAuthInfo);
                    break;
                default:
                    updateAuthItem(bankAuthText, bankTitle, bankIcon, baseAuthInfo);
                    break;
            }
        }
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MeInfoActivity.class), requestCode);
    }

    @Override
    protected void findViews() {
        nameAuthLayout = (RelativeLayout) findViewById(R.id.name_auth_layout);
        trueNameAuthText = (TextView) findViewById(R.id.truename_auth_tv);
        trueNameIcon = (ImageView) findViewById(R.id.true_name_iv);
        companyAuthLayout = (RelativeLayout) findViewById(R.id.company_auth_layout);
        companyAuthText = (TextView) findViewById(R.id.company_auth_tv);
        companyIcon = (ImageView) findViewById(R.id.vcompany_iv);
        bankAuthLayout = (RelativeLayout) findViewById(R.id.bank_auth_layout);
        bankAuthText = (TextView) findViewById(R.id.vbank_auth_tv);
        bankIcon = (ImageView) findViewById(R.id.vbank_iv);
        attestationLayout = (RelativeLayout) findViewById(R.id.attestation_layout);
        trueNameTitle = (TextView) findViewById(R.id.true_name_title_tv);
        companyTitle = (TextView) findViewById(R.id.vcompany_title_tv);
        bankTitle = (TextView) findViewById(R.id.vbank_title_iv);
        titleText = (TextView) findViewById(R.id.tv_title);
        completeText = (TextView) findViewById(R.id.tv_complete);
    }

    @Override
    protected void initData() {
        loadAuthInfo();
    }

    @Override
    protected void initViews() {
        nameAuthLayout.setOnClickListener(this);
        companyAuthLayout.setOnClickListener(this);
        bankAuthLayout.setOnClickListener(this);
        attestationLayout.setOnClickListener(this);
        completeText.setOnClickListener(this);
        completeText.setText(R.string.auth_help);
        titleText.setText("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.attestation_layout:
                // Opens the help URL in a web view without changing any verification row.
                BaseWebViewActivity.openUrl(this, AppConstants.authenOrPermissionUrl);
                return;
            case R.id.bank_auth_layout:
                // When the company record has failed, a tap on the bank row shows a tip and opens
                // company verification instead of "corAccount". The second argument 1 is passed to
                // toast as is.
                if (BaseAuthInfo.isAuthFAILED("company", authInfos)) {
                    toast(getString(R.string.auth_cor_for_comp_tips), 1);
                    UserAuthActivity.start(mContext, "company");
                    return;
                }
                UserAuthActivity.start(mContext, "corAccount");
                return;
            case R.id.company_auth_layout:
                UserAuthActivity.start(this, "company");
                return;
            case R.id.name_auth_layout:
                UserAuthActivity.start(this, "truename");
                return;
            case R.id.tv_complete:
                HelpCenterActivity.start(mContext);
                return;
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting RESULT_OK on every resume means a caller that used startForResult gets OK
        // whenever this screen has been shown, whatever the user changed.
        setResult(RESULT_OK);
        loadAuthInfo();
    }

    private void updateAuthItem(TextView textView, TextView textView2, ImageView imageView, BaseAuthInfo baseAuthInfo) {
        // Status 1 shows auth_fail, status 2 shows auth_doing and status 3 shows auth_done with
        // the active icon. Any other value, such as 0, shows auth_none. For example, status 2
        // yields the auth_doing label, the content_color title and the inactive icon.
        switch (baseAuthInfo.status) {
            case 1:
                textView.setText(getString(R.string.auth_fail));
                textView2.setTextColor(getResources().getColor(R.color.content_color));
                setAuthIcon(imageView, false);
                return;
            case 2:
                textView.setText(getString(R.string.auth_doing));
                textView2.setTextColor(getResources().getColor(R.color.content_color));
                setAuthIcon(imageView, false);
                return;
            case 3:
                textView.setText(getString(R.string.auth_done));
                textView2.setTextColor(getResources().getColor(R.color.title_color));
                // Only status 3 sets the label's own colour; the other branches leave whatever
                // colour the label already has.
                textView.setTextColor(ContextCompat.getColor(this, R.color.blue));
                setAuthIcon(imageView, true);
                return;
            default:
                textView.setText(getString(R.string.auth_none));
                textView2.setTextColor(getResources().getColor(R.color.content_color));
                setAuthIcon(imageView, false);
                return;
        }
    }

    private void setAuthIcon(ImageView imageView, boolean isCurrentAu) {
        // The drawable pair is chosen by comparing the view's tag with the auth_truename and
        // auth_company strings. The tag must be a non-null String, or equals throws; any other tag
        // gets the bank icons.
        String tag = (String) imageView.getTag();
        if (tag.equals(getString(R.string.auth_truename))) {
            imageView.setImageResource(isCurrentAu ? R.drawable.icon_set_truename_true : R.drawable.icon_set_truename_false);
        } else if (tag.equals(getString(R.string.auth_company))) {
            imageView.setImageResource(isCurrentAu ? R.drawable.icon_set_company_true : R.drawable.icon_set_company_false);
        } else {
            imageView.setImageResource(isCurrentAu ? R.drawable.icon_set_vbank_true : R.drawable.icon_set_vbank_false);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_me_info);
    }
}
