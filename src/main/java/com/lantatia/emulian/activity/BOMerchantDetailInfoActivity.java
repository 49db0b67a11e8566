/*
 * Shows a merchant's profile read-only, built from three network requests. loadMerchant fetches
 * the merchant record, and fillMerchant writes its company fields and then issues two auth
 * requests, one for personal data and one for company data. detailInfo, personInfo and compInfo
 * are package-private so the callback classes built around this activity can reach them.
 * fillMerchant, fillPersonal and fillCompany each skip their fields when the matching one is null.
 * The edit menu passes detailInfo to the edit screen, and a BOMerchantClaimEvent closes this
 * screen.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ImageGridAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.BOMerchantClaimEvent;
import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.EditImageViewForHomePage;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家资料详情
 */
public class BOMerchantDetailInfoActivity extends BaseActivity implements EditImageView.OnActionListener {
    /* 公司资料 */
    private LinearLayout nameLayout;
    private TextView nameText;
    private LinearLayout phoneLayout;
    private TextView phoneText;
    private LinearLayout addressLayout;
    private TextView addressText;
    private LinearLayout detailAddressLayout;
    private TextView detailAddressText;
    private LinearLayout typeLayout;
    private TextView typeText;
    private LinearLayout creditCodeLayout;
    private TextView creditCodeText;
    private NoScrollGridView licensePicGrid;
    /* 个人资料 */
    private LinearLayout personalNameLayout;
    private TextView personalNameText;
    private LinearLayout personalPhoneLayout;
    private TextView personalPhoneText;
    private LinearLayout certTypeLayout;
    private TextView certTypeText;
    private LinearLayout certNumberLayout;
    private TextView certNumberText;
    /* 证件照片 */
    private LinearLayout imgLayout;
    private EditImageViewForHomePage certFrontImage, certBackImage, certHandImage;
    /* 商家简介 */
    private TextView introText;
    LoadingView loadingView;

    BOMerchantDetailInfo detailInfo;
    AuthTNInfo personInfo;
    AuthCompInfo compInfo;

    public static void start(Context context) {
        Intent intent = new Intent(context, BOMerchantDetailInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_merchant_detail_info);
        // Registration lets onEvent close this screen when a BOMerchantClaimEvent is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void findViews() {
        nameLayout = findViewById(R.id.bo_merchant_name_layout);
        nameText = findViewById(R.id.bo_merchant_name_edt);
        phoneLayout = findViewById(R.id.bo_merchant_phone_layout);
        phoneText = findViewById(R.id.bo_merchant_phone_edt);
        addressLayout = findViewById(R.id.bo_merchant_adress_layout);
        addressText = findViewById(R.id.bo_merchant_adress_tv);
        detailAddressLayout = findViewById(R.id.bo_merchant_detail_adress_layout);
        detailAddressText = findViewById(R.id.bo_merchant_detail_adress_edt);
        typeLayout = findViewById(R.id.bo_merchant_type_layout);
        typeText = findViewById(R.id.bo_merchant_type_tv);
        creditCodeLayout = findViewById(R.id.bo_merchant_detail_credit_code_layout);
        creditCodeText = findViewById(R.id.bo_merchant_detail_credit_code_edt);
        licensePicGrid = findViewById(R.id.bo_merchant_license_pic_gv);
        personalNameLayout = findViewById(R.id.bo_merchant_personal_name_layout);
        personalNameText = findViewById(R.id.bo_merchant_personal_name_edt);
        personalPhoneLayout = findViewById(R.id.bo_merchant_personal_phone_layout);
        personalPhoneText = findViewById(R.id.bo_merchant_personal_phone_edt);
        certTypeLayout = findViewById(R.id.bo_merchant_personal_cert_type_layout);
        certTypeText = findViewById(R.id.bo_merchant_personal_cert_type_tv);
        certNumberLayout = findViewById(R.id.bo_merchant_personal_cert_number_layout);
        certNumberText = findViewById(R.id.bo_merchant_personal_cert_number_edt);
        imgLayout = findViewById(R.id.img_layout);
        certFrontImage = findViewById(R.id.bo_merchant_cert_front_iv);
        certBackImage = findViewById(R.id.bo_merchant_cert_back_iv);
        certHandImage = findViewById(R.id.bo_merchant_cert_hand_iv);
        introText = findViewById(R.id.bo_merchant_introduction_edt);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    protected void initData() {
        // The retry listener is set before the first load so a failed load can be retried from the
        // loading view.
        loadingView.setRetryListener(new BOMerchantDetailClickListener(this));
        loadMerchant();
    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        // Adds the edit action that onOptionsItemSelected handles.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * POSTING delivers on the poster's thread; any claim event closes the screen whatever it
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOMerchantClaimEvent event) {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_edit) {
            // 进入编辑页
            BOMerchantInfoEditActivity.startForEdit(this, detailInfo, getString(R.string.bo_merchant_info_edit_reset_title));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    final void loadMerchant() {
        // Covers the screen while the merchant record is fetched; BOMerchantDetailCallback
        // receives the response.
        loadingView.loading();
        BusinessApi.getMapMerchant(this, new BOMerchantDetailCallback(this));
    }

    /**
     * 证件图片点击
     */
    @Override
    public void onShowImg(View view, String url) {
        // Opens the tapped certificate image full-screen; the three certificate views send taps
        // here once fillPersonal sets this activity as their listener.
        PictureViewActivity.start(mContext, url);
    }

    /**
     * Left empty because fillPersonal sets the certificate views to non-editable, so add and
     * delete have nothing to do here.
     */
    @Override
    public void onAddClick(View v) {

    }

    @Override
    public void onDeleteClick(View v) {

    }

    private void loadPersonal() {
        // The type "truename" selects the personal auth data; MerchantDetailCallback receives it.
        UserApi.requestAuthByType(mContext, "truename", new MerchantDetailCallback(this));
    }

    private void loadCompany() {
        // The same request with type "company"; CompanyCallback receives it.
        UserApi.requestAuthByType(mContext, "company", new CompanyCallback(this));
    }

    final void fillPersonal() {
        if (personInfo != null) {
            // 个人资料部分
            personalNameText.setText(personInfo.truename);
            // The stored certificate type code is shown as a name through CertTypeNames.
            certTypeText.setText(CertTypeNames.getName(personInfo.certificateType));
            certNumberText.setText(personInfo.certificateNum);
            // 证件照片
            certFrontImage.setOnActionListener(this);
            certBackImage.setOnActionListener(this);
            certHandImage.setOnActionListener(this);
            certFrontImage.setImage(personInfo.image1);
            certBackImage.setImage(personInfo.image2);
            certHandImage.setImage(personInfo.image3);
            certFrontImage.setEditable(false);
            certBackImage.setEditable(false);
            certHandImage.setEditable(false);
        }
    }


    final void fillCompany() {
        if (compInfo != null) {
            // 公司资料
            nameText.setText(compInfo.company);
            // The unified credit code is shown when present; when it is empty the register code is
            // shown in its place.
            creditCodeText.setText(StringUtils.isEmpty(compInfo.unifiedCreditCode) ? compInfo.registerCode : compInfo.unifiedCreditCode);
            // 营业执照
            List<PicInfo> images = new ArrayList<>();
            ImageGridAdapter adapter = new ImageGridAdapter(this, images);
            licensePicGrid.setAdapter(adapter);
            if (!StringUtils.isEmpty(compInfo.image1))
                images.add(new PicInfo(compInfo.image1, false));
            if (!StringUtils.isEmpty(compInfo.image2))
                images.add(new PicInfo(compInfo.image2, false));
            if (!StringUtils.isEmpty(compInfo.image3))
                images.add(new PicInfo(compInfo.image3, false));
            adapter.notifyDataSetChanged();
        }
    }

    final void fillMerchant() {
        if (detailInfo != null) {
            // 公司资料
            nameText.setText(detailInfo.title);
            phoneText.setText(detailInfo.phone);

            StringBuilder stringBuilder = new StringBuilder();
            // Each location name is followed by a space, so ["A","B"] becomes "A B " with a
            // trailing space; the list itself is stored as the view's tag.
            for (BOMerchantLocationInfo locationInfo : detailInfo.location) {
                stringBuilder.append(locationInfo.name).append(" ");
            }
            addressText.setText(stringBuilder.toString());
            addressText.setTag(detailInfo.location);

            detailAddressText.setText(detailInfo.address);
            typeText.setText(detailInfo.type.name);
            // Like the location list, the type object is stored as a tag beside its shown name.
            typeText.setTag(detailInfo.type);
            personalPhoneText.setText(detailInfo.user_phone);
            introText.setText(detailInfo.introduction);
        }

        // Called with 2 just before the two auth requests start; these requests run even when
        // detailInfo is null.
        loadingView.loading(2);
        loadPersonal();
        loadCompany();
    }
}
