/*
 * Lets a user fill in or correct a merchant's profile, along with the owner's personal and company
 * identity details, and submits them in a fixed chain. The launch type string picks the mode. The
 * claim and reset types carry a merchant object in the intent, and any other type fetches one from
 * the server first. Filling the merchant then starts two auth lookups, whose results prefill the
 * personal and company sections and lock them at status 2 or 3. Photos are uploaded as soon as
 * they are picked, and the uploaded license URLs are kept joined in imageUrls. On commit the form
 * is validated field by field and handed to submitPersonal, submitCompany and updateMerchant,
 * where a locked section skips straight to the next step.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ImageGridAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.api.UserApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.AuthCompInfo;
import com.lantatia.emulian.bean.AuthTNInfo;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.lantatia.emulian.bean.BOMerchantLocationInfo;
import com.lantatia.emulian.bean.BOMerchantTypeInfo;
import com.lantatia.emulian.bean.BOMerchantUpdLocationInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.BOMerchantClaimBackHomeEvent;
import com.lantatia.emulian.event.BOMerchantEvent;
import com.lantatia.emulian.model.CertTypeNames;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.EditImageViewForHomePage;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;
import com.lantatia.emulian.view.bo.BOLocationDialog;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BOMerchantInfoEditActivity extends BaseActivity implements EditImageView.OnActionListener{

    /**
     * Mode tags compared with equals in fillMerchantInfo. Only MODE_CLAIM changes behaviour there,
     * by greying out the merchant fields taken from the server.
     */
    private static final String MODE_EDIT = "merchant_edit";
    private static final String MODE_ADD = "merchant_add";
    private static final String MODE_CLAIM = "merchant_claim";
    /**
     * Request codes passed to the photo picker. onActivityResult routes each result by these
     * values, so they must stay distinct.
     */
    private static final int REQUEST_CERT_FRONT = 1001;
    private static final int REQUEST_CERT_BACK = 1002;
    private static final int REQUEST_CERT_HAND = 1003;
    private static final int REQUEST_LICENSE_PICS = 1004;
    private static final String INFO_ID = "info_id";
    private static final String FROM_TYPE_ID = "from_type_id";
    private ScrollView scrollView;
    private EditText nameEdt,phoneEdt,detailAdressEdt,creditCodeEdt,personalPhoneEdt,personalNameEdt,certNumberEdt;
    EditText introductionEdt;
    TextView addressTv,typeTv,certTypeTv;
    private TextView commitBtn,backHomeBtn;
    private ImageView toLocationIv;
    private NoScrollGridView licensePicGrid;
    private EditImageViewForHomePage certFrontIv,certBackIv,certHandIv;
    private LinearLayout nameLayout,detailAddressLayout,creditCodeLayout,personalNameLayout,certTypeLayout,certNumberLayout,imgLayout,addressLayout,typeLayout;
    private LinearLayout phoneLayout,personalPhoneLayout;
    RelativeLayout claimLayout;
    LoadingView loadingView;
    private BOLocationDialog locationDialog;
    /**
     * Launch type string from the intent. It is also the title and is compared against the claim
     * and reset title resources in several places.
     */
    private String fromType;
    /**
     * Stays MODE_ADD unless initData matches fromType against the claim or reset title.
     */
    private String mode = MODE_ADD;
    ImageGridAdapter picAdapter;
    List<PicInfo> picList;
    private PicInfo frontPic,backPic,handPic;
    /**
     * Cleared by disablePersonalEdit and disableCompanyEdit. When false, the submit chain skips
     * the matching auth request.
     */
    boolean personalEditable = true,companyEditable = true;
    /**
     * Comma-joined URLs of license pictures that are already uploaded. buildImageUrls rebuilds it,
     * and it is null until the first rebuild.
     */
    StringBuffer imageUrls;
    /**
     * Merchant as loaded, either from the intent or from the server. onEvent writes the picked
     * coordinates into it, and validateInput copies them into editInfo.
     */
    BOMerchantDetailInfo merchantDetail;

    AuthTNInfo truenameInfo;
    AuthCompInfo companyInfo;

    /**
     * Outgoing merchant record. It is created on the first commit and reused on later ones, so
     * fields set by an earlier attempt stay until overwritten.
     */
    private BOMerchantDetailInfo editInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_merchant_info_edit);
    }

    @Override
    protected void findViews() {
        scrollView = findViewById(R.id.bo_merchant_scrollview);
        nameEdt = findViewById(R.id.bo_merchant_name_edt);
        phoneEdt  = findViewById(R.id.bo_merchant_phone_edt);
        addressTv = findViewById(R.id.bo_merchant_adress_tv);
        toLocationIv = findViewById(R.id.bo_merchant_to_location_iv);
        detailAdressEdt = findViewById(R.id.bo_merchant_detail_adress_edt);
        typeTv = findViewById(R.id.bo_merchant_type_tv);
        creditCodeEdt = findViewById(R.id.bo_merchant_detail_credit_code_edt);
        licensePicGrid = findViewById(R.id.bo_merchant_license_pic_gv);
        personalNameEdt = findViewById(R.id.bo_merchant_personal_name_edt);
        personalPhoneEdt = findViewById(R.id.bo_merchant_personal_phone_edt);
        certTypeTv = findViewById(R.id.bo_merchant_personal_cert_type_tv);
        certNumberEdt = findViewById(R.id.bo_merchant_personal_cert_number_edt);
        imgLayout = findViewById(R.id.img_layout);
        certFrontIv = findViewById(R.id.bo_merchant_cert_front_iv);
        certBackIv = findViewById(R.id.bo_merchant_cert_back_iv);
        certHandIv = findViewById(R.id.bo_merchant_cert_hand_iv);
        introductionEdt = findViewById(R.id.bo_merchant_introduction_edt);
        commitBtn = findViewById(R.id.bo_merchant_info_commit);
        loadingView = findViewById(R.id.loading_view);
        nameLayout = findViewById(R.id.bo_merchant_name_layout);
        phoneLayout = findViewById(R.id.bo_merchant_phone_layout);
        addressLayout = findViewById(R.id.bo_merchant_adress_layout);
        detailAddressLayout = findViewById(R.id.bo_merchant_detail_adress_layout);
        typeLayout = findViewById(R.id.bo_merchant_type_layout);
        creditCodeLayout = findViewById(R.id.bo_merchant_detail_credit_code_layout);
        personalNameLayout = findViewById(R.id.bo_merchant_personal_name_layout);
        personalPhoneLayout = findViewById(R.id.bo_merchant_personal_phone_layout);
        certTypeLayout = findViewById(R.id.bo_merchant_personal_cert_type_layout);
        certNumberLayout = findViewById(R.id.bo_merchant_personal_cert_number_layout);
        claimLayout = findViewById(R.id.bo_merchant_claim_layout);
        backHomeBtn = findViewById(R.id.bo_merchant_back_home_btn);

        // With FOCUS_BEFORE_DESCENDANTS and the scroll view itself focusable, the scroll view
        // takes the initial focus instead of the first EditText.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setOnTouchListener(new BOMerchantInfoEditTouchListener(this));
        addressTv.setOnClickListener(this);
        toLocationIv.setOnClickListener(this);
        typeTv.setOnClickListener(this);
        certTypeTv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        backHomeBtn.setOnClickListener(this);
        certFrontIv.setOnActionListener(this);
        certBackIv.setOnActionListener(this);
        certHandIv.setOnActionListener(this);
    }

    @Override
    protected void initData() {
        // Picks the mode by comparing this string with the title resources. Any other value leaves
        // MODE_ADD and no merchant from the intent.
        fromType = getIntent().getStringExtra(FROM_TYPE_ID);
        setTitle(fromType);
        if (getString(R.string.bo_merchant_info_edit_claim_title).equals(fromType)) {
            merchantDetail = (BOMerchantDetailInfo) getIntent().getSerializableExtra(INFO_ID);
            mode = MODE_CLAIM;
        } else if (getString(R.string.bo_merchant_info_edit_reset_title).equals(fromType)) {
            merchantDetail = (BOMerchantDetailInfo) getIntent().getSerializableExtra(INFO_ID);
            mode = MODE_EDIT;
        }

        // The license grid and the list it shows share one instance. picList is appended to in
        // onActivityResult and fillCompanyInfo, followed by notifyDataSetChanged.
        picList = new ArrayList<>();
        picAdapter = new ImageGridAdapter(this,picList,3);
        picAdapter.setRequestCode(REQUEST_LICENSE_PICS);
        licensePicGrid.setAdapter(picAdapter);
        loadingView.setRetryListener(new MerchantInfoEditClickListener(this));
        loadData();
    }

    @Override
    protected void initViews() {
        introductionEdt.addTextChangedListener(new IntroduceLengthWatcher(this));
    }

    /**
     * A merchant already supplied by the intent is filled in directly. Otherwise the loading view
     * is shown while the merchant is fetched.
     */
    final void loadData() {
        if (merchantDetail == null) {
            loadingView.loading();
            loadMerchantDetail();
        } else {
            fillMerchantInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens. Together with the scroll view focus
        // setup, no field starts in edit state.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Registration is needed for onEvent to receive the location picked on the map screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one with no result intent leaves every image as it was.
        if (resultCode == RESULT_OK && data != null) {
            // Single-photo path used by the three certificate request codes. The license case
            // reads an array extra instead.
            String photoPath = data.getStringExtra("default_select");
            if (requestCode == REQUEST_CERT_FRONT) {
                certFrontIv.setImage(photoPath);
                uploadCertImage(photoPath,certFrontIv);
            } else if (requestCode == REQUEST_CERT_BACK) {
                certBackIv.setImage(photoPath);
                uploadCertImage(photoPath,certBackIv);
            } else if (requestCode == REQUEST_CERT_HAND) {
                certHandIv.setImage(photoPath);
                uploadCertImage(photoPath,certHandIv);
            } else if (requestCode == REQUEST_LICENSE_PICS) {
                // Every returned path is appended after the existing pictures. Earlier uploads are
                // kept and the new ones are queued behind them.
                ArrayList<String> picPathList = data.getStringArrayListExtra("default_select_array");
                if (ListUtils.isNotEmpty(picPathList)) {
                    for (String path:picPathList) {
                        BODetailInfo bo = new BODetailInfo();
                        // ImgBean is an inner class of BODetailInfo, so an outer instance has to
                        // exist before it can be created. The true flag marks the picture as not
                        // yet uploaded, which buildImageUrls uses to leave it out.
                        PicInfo pic = bo.new ImgBean(path, true);
                        picList.add(pic);
                    }
                }
                // The adapter is refreshed after the upload call starts, so the new local pictures
                // show while the upload runs.
                uploadPics();
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddClick(View v) {
        int id = v.getId();
        if (id == R.id.bo_merchant_cert_front_iv) {
            // The photo type string and request code go together. The result comes back to
            // onActivityResult under the same code and updates the matching certificate view.
            PhotoPickerActivity.startWithPhotoType(BOMerchantInfoEditActivity.this,"front",true, REQUEST_CERT_FRONT);
        } else if (id == R.id.bo_merchant_cert_back_iv) {
            PhotoPickerActivity.startWithPhotoType(BOMerchantInfoEditActivity.this,"back",true, REQUEST_CERT_BACK);
        } else if (id == R.id.bo_merchant_cert_hand_iv) {
            PhotoPickerActivity.startWithPhotoType(BOMerchantInfoEditActivity.this,"hand",true, REQUEST_CERT_HAND);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bo_merchant_adress_tv) {
            showLocationDialog();
        } else if (id == R.id.bo_merchant_to_location_iv) {
            BOMerchantSelectLocationActivity.launch(this);
        } else if (id == R.id.bo_merchant_type_tv) {
            showMerchantTypePicker();
        } else if (id == R.id.bo_merchant_personal_cert_type_tv) {
            showCertTypePicker();
        } else if (id == R.id.bo_merchant_info_commit) {
            validateInput();
        } else if (id == R.id.bo_merchant_back_home_btn) {
            // Closes this screen, tells event subscribers to return home, and opens the main
            // screen on the home tab.
            finish();
            EventBus.getDefault().post(new BOMerchantClaimBackHomeEvent());
            MainActivity.startWithFragment(mContext,MainActivity.TAB_INDEX_HOME);
        }
    }

    @Override
    public void onDeleteClick(View v) {
        // Clears only the image of the view that was tapped. The cleared image then fails the
        // matching check in validateInput.
        EditImageView iv = (EditImageView) v;
        iv.setImage(null);
    }

    @Override
    public void onShowImg(View v, String imgPath) {
        PictureViewActivity.start(mContext,imgPath);
    }

    private void showMerchantTypePicker() {
        BottomSheetView<BOMerchantTypeInfo> picker = new BottomSheetView<>(mContext);
        picker.setTitle("请选择商家类型");
        //判断一下之前是否已经获取过了
        final List<BOMerchantTypeInfo>[] typeList = new List[]{AppPrefs.getBoMerchantTypeList()};
        // No cached types means the list is fetched, and a progress message is shown while the
        // picker waits for its data.
        if (ListUtils.isEmpty(typeList[0])) {
            waitingSomething(getString(R.string.working));
            BusinessApi.getMerchantTypes(this,new MerchantTypeCallback(this,typeList,picker));
        } else {
            //不等于空，说明之前获取过了，就直接赋值，
            typeList[0].remove(0);
            picker.setData(typeList[0]);
        }
        // The listener shares typeList, so it reads whichever list, cached or fetched, is current
        // at the time of the tap.
        picker.setOnItemClickListener(new MerchantTypeItemClickListener(this,typeList,picker));
        picker.show();
    }

    /**
     * The dialog and its listener are created once and reused on later taps.
     */
    private void showLocationDialog() {
        if (null == locationDialog) {
            locationDialog = new BOLocationDialog(this);
            locationDialog.setOnSelectLocationListener(new LocationSelectListener(this));
        }
        locationDialog.show();
    }



    private void showCertTypePicker() {
        BottomSheetView<String> picker = new BottomSheetView<>(mContext);
        picker.setTitle("请选择账户类型");
        // Labels come from a string array resource. The listener receives the same list to map a
        // tapped position back to its entry.
        List<String> certTypeList = Arrays.asList(getResources().getStringArray(R.array.cert_type));
        picker.setData(certTypeList);
        picker.setOnItemClickListener(new BOMerchantInfoPickerItemListener(this,certTypeList,picker));
        picker.show();
    }

    private void validateInput() {
        // Runs the checks in on-screen order. The first empty field shows its hint as a toast and
        // stops the commit.
        if (null == editInfo) {
            editInfo = new BOMerchantDetailInfo();
        }
        // The type and the location list are read from view tags set by fillMerchantInfo, onEvent
        // or the pickers, not from the displayed text.
        BOMerchantTypeInfo type = (BOMerchantTypeInfo) typeTv.getTag();
        editInfo.merchantType = null == type ? "" :type.value;
        List<BOMerchantLocationInfo> locationList = (List<BOMerchantLocationInfo>) addressTv.getTag();
        // An empty tag leaves any location list from an earlier commit unchanged. Only the name
        // and the mark of each entry are sent.
        if (ListUtils.isNotEmpty(locationList)) {
            editInfo.merchantLocation = new ArrayList<>();
            for (BOMerchantLocationInfo locationInfo:locationList) {
                editInfo.merchantLocation.add(new BOMerchantUpdLocationInfo(locationInfo.name,locationInfo.mark));
            }
        }
        String certType = (String) certTypeTv.getTag();
        editInfo.merchantTitle = nameEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.merchantTitle)) {
            toast(nameEdt.getHint().toString());
            return;
        }
        editInfo.merchantPhone = phoneEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.merchantPhone)) {
            toast(phoneEdt.getHint().toString());
            return;
        }
        if (ListUtils.isEmpty(editInfo.merchantLocation)) {
            toast(addressTv.getHint().toString());
            return;
        }
        editInfo.merchantAddress = detailAdressEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.merchantAddress)) {
            toast(detailAdressEdt.getHint().toString());
            return;
        }
        if (StringUtils.isEmpty(editInfo.merchantType)) {
            toast(typeTv.getHint().toString());
            return;
        }
        editInfo.unifiedCreditCode = creditCodeEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.unifiedCreditCode)) {
            toast(creditCodeEdt.getHint().toString());
            return;
        }
        // The assignment inside the condition copies the joined license URLs into merchantImg only
        // when imageUrls exists. For example, an empty grid gives an empty string, which fails the
        // check.
        if (null == imageUrls || StringUtils.isEmpty(editInfo.merchantImg = imageUrls.toString())) {
            toast(getString(R.string.bo_merchant_license_hint));
            return;
        }
        editInfo.trueName = personalNameEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.trueName)) {
            toast(personalNameEdt.getHint().toString());
            return;
        }
        editInfo.userPhone = personalPhoneEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.userPhone)) {
            toast(personalPhoneEdt.getHint().toString());
            return;
        }
        editInfo.trueName = personalNameEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.trueName)) {
            toast(personalNameEdt.getHint().toString());
            return;
        }
        editInfo.certificateType = certType;
        if (StringUtils.isEmpty(editInfo.certificateType)) {
            toast(certTypeTv.getHint().toString());
            return;
        }
        editInfo.certificateNum = certNumberEdt.getText().toString();
        if (StringUtils.isEmpty(editInfo.certificateNum)) {
            toast(certNumberEdt.getHint().toString());
            return;
        }
        // Reads the current image of each certificate view. A picture that was deleted, or never
        // picked, stops the commit with its own hint.
        editInfo.userCertFrontUrl = certFrontIv.getImage();
        if (StringUtils.isEmpty(editInfo.userCertFrontUrl)) {
            toast(getString(R.string.bo_merchant_personal_cert_pic_front_hint));
            return;
        }
        editInfo.userCertBackUrl = certBackIv.getImage();
        if (StringUtils.isEmpty(editInfo.userCertBackUrl)) {
            toast(getString(R.string.bo_merchant_personal_cert_pic_back_hint));
            return;
        }
        editInfo.userCertHandUrl = certHandIv.getImage();
        if (StringUtils.isEmpty(editInfo.userCertHandUrl)) {
            toast(getString(R.string.bo_merchant_personal_cert_pic_hand_hint));
            return;
        }
        // Joins the three certificate images in a fixed order. For example, f, b and h become
        // "f,b,h".
        editInfo.userImg = editInfo.userCertFrontUrl + "," + editInfo.userCertBackUrl + "," + editInfo.userCertHandUrl;
        editInfo.merchantIntroduction = introductionEdt.getText().toString();
        // Coordinates come from merchantDetail, which fillMerchantInfo ensures is not null and
        // which onEvent updates after a map pick.
        editInfo.merchantLongitude = merchantDetail.longitude;
        editInfo.merchantLatitude = merchantDetail.latitude;
        submitPersonal();
    }



    /**
     * Prefills the form from the loaded merchant, then starts both auth lookups.
     */
    final void fillMerchantInfo() {
        if (null != merchantDetail) {
            int status = merchantDetail.merchant_status;
            // Status 2 only shows the claim layout and returns, so the auth lookups are not
            // started for it.
            if (2 == status) {
                claimLayout.setVisibility(View.VISIBLE);
                return;
            } else if (1 == status) {
                //判断一下是否来自于修改被驳回的
                if (!getString(R.string.bo_merchant_info_edit_reset_title).equals(fromType)) {
                    // Status 1 opens the detail screen and finishes this one, unless the screen
                    // was opened with the reset title.
                    BOMerchantDetailInfoActivity.start(this);
                    finish();
                }
            }
            nameEdt.setText(merchantDetail.title);
            phoneEdt.setText(merchantDetail.phone);
            StringBuilder addressBuilder = new StringBuilder();
            // Joins location names with trailing spaces. The list itself goes into the tag that
            // validateInput reads.
            for (BOMerchantLocationInfo location: merchantDetail.location) {
                addressBuilder.append(location.name).append(" ");
            }
            addressTv.setText(addressBuilder.toString());
            addressTv.setTag(merchantDetail.location);
            detailAdressEdt.setText(merchantDetail.address);
            typeTv.setText(merchantDetail.type.name);
            typeTv.setTag(merchantDetail.type);
            personalPhoneEdt.setText(merchantDetail.user_phone);
            introductionEdt.setText(merchantDetail.introduction);
            // Claim mode greys out the merchant fields taken from the server. The personal and
            // company sections still follow their own auth status.
            if (mode.equals(MODE_CLAIM)) {
                nameEdt.setEnabled(false);
                nameLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
                phoneEdt.setEnabled(false);
                phoneLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
                addressTv.setEnabled(false);
                addressLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
                toLocationIv.setVisibility(View.GONE);
                detailAdressEdt.setEnabled(false);
                detailAddressLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
                typeTv.setEnabled(false);
                typeLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
                introductionEdt.setEnabled(false);
                introductionEdt.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
            }
        } else {
            // No merchant object at all gets an empty one, so onEvent and validateInput have an
            // object to write coordinates into.
            merchantDetail = new BOMerchantDetailInfo();
        }
        // Passes 2, which matches the two auth requests started right after.
        loadingView.loading(2);
        loadPersonalInfo();
        loadCompanyInfo();
    }

    final void fillCompanyInfo() {
        if (null != companyInfo) {
            nameEdt.setText(companyInfo.company);
            // Falls back to the register code when the unified credit code is empty.
            creditCodeEdt.setText(StringUtils.isEmpty(companyInfo.unifiedCreditCode) ? companyInfo.registerCode : companyInfo.unifiedCreditCode);
            // Company images count as already uploaded (false flag), so buildImageUrls includes
            // them right away.
            if (!StringUtils.isEmpty(companyInfo.image1)) {
                picList.add(new PicInfo(companyInfo.image1, false));
            }
            if (!StringUtils.isEmpty(companyInfo.image2)) {
                picList.add(new PicInfo(companyInfo.image2, false));
            }
            if (!StringUtils.isEmpty(companyInfo.image3)) {
                picList.add(new PicInfo(companyInfo.image3, false));
            }
            buildImageUrls();
            // status 3 or 2: verified or under review, no further edits
            if (companyInfo.status == 3 || companyInfo.status == 2) {
                disableCompanyEdit();
            } else {
                picAdapter.notifyDataSetChanged();
                if (mode.equals(MODE_CLAIM) && null != merchantDetail && StringUtils.isEmpty(merchantDetail.title)) {
                    personalNameEdt.setText(merchantDetail.title);
                }
            }
        } else {
            // With no company auth on record, a blank one is made with type "company", so
            // submitCompany has an object to fill.
            companyInfo = new AuthCompInfo();
            companyInfo.type = "company";
            companyInfo.isUnify = 0;
        }
    }

    final void fillPersonalInfo() {
        if (null != truenameInfo) {
            personalNameEdt.setText(truenameInfo.truename);
            // The tag keeps the raw certificate type that validateInput submits, while the text
            // shows its display name.
            certTypeTv.setText(CertTypeNames.getName(truenameInfo.certificateType));
            certTypeTv.setTag(truenameInfo.certificateType);
            certNumberEdt.setText(truenameInfo.certificateNum);
            certFrontIv.setImage(truenameInfo.image1);
            certBackIv.setImage(truenameInfo.image2);
            certHandIv.setImage(truenameInfo.image3);
            // status 3 or 2: verified or under review, no further edits
            if (truenameInfo.status == 3 || truenameInfo.status == 2) {
                disablePersonalEdit();
            }
        } else {
            // With no personal auth on record, a blank one is made with type "truename" for
            // submitPersonal to fill.
            truenameInfo = new AuthTNInfo();
            truenameInfo.type = "truename";
        }
    }

    /**
     * Copies the form identifiers from the loaded merchant. The status string sent depends only on
     * the launch type: claim sends "2", reset sends "1", and any other type sends "3".
     */
    final void updateMerchant() {
        editInfo.form_id = merchantDetail.form_id;
        editInfo.form_collection = merchantDetail.form_collection;
        if (getString(R.string.bo_merchant_info_edit_claim_title).equals(fromType)) {
            editInfo.merchantStatus = "2";
        } else if (getString(R.string.bo_merchant_info_edit_reset_title).equals(fromType)) {
            editInfo.merchantStatus = "1";
        } else {
            editInfo.merchantStatus = "3";
        }
        BusinessApi.registerMerchant(this,editInfo,new MerchantClaimCallback(this));
    }

    private void loadPersonalInfo() {
        UserApi.requestAuthByType(mContext, "truename",new AuthTNInfoCallback(this));
    }

    private void loadCompanyInfo() {
        UserApi.requestAuthByType(mContext,"company",new AuthCompInfoCallback(this));
    }

    /**
     * The progress message is shown before either branch, because both end in a network request.
     */
    private void submitPersonal() {
        waitingSomething(getString(R.string.working));
        // Copies the checked form values into the auth object in the same order as userImg: front,
        // back, hand.
        if (personalEditable) {
            List<String> images = new ArrayList<>();
            images.add(editInfo.userCertFrontUrl);
            images.add(editInfo.userCertBackUrl);
            images.add(editInfo.userCertHandUrl);
            truenameInfo.images = images;
            truenameInfo.truename = editInfo.trueName;
            truenameInfo.certificateType = editInfo.certificateType;
            truenameInfo.certificateNum = editInfo.certificateNum;
            UserApi.submitAuth(this, truenameInfo, new MerchantInfoUpdateCallback(this));//个人实名数据
        } else {
            submitCompany();
        }
    }

    final void submitCompany() {
        if (companyEditable) {
            // Splits the joined license URLs back into a list. For example, "A,C" gives [A, C].
            // validateInput has already ensured imageUrls is set and not empty.
            companyInfo.images = new ArrayList<>(Arrays.asList(imageUrls.toString().split(",")));
            companyInfo.company = editInfo.merchantTitle;
            companyInfo.unifiedCreditCode = editInfo.unifiedCreditCode;
            companyInfo.isUnify = 0;
            UserApi.submitAuth(this,companyInfo,new MerchantInfoSaveCallback(this));//公司实名信息
        } else {
            updateMerchant();
        }
    }

    private void disablePersonalEdit() {
        personalNameEdt.setEnabled(false);
        personalNameLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
        certTypeTv.setEnabled(false);
        certTypeLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
        certNumberEdt.setEnabled(false);
        certNumberLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
        certFrontIv.setEditable(false);
        certBackIv.setEditable(false);
        certHandIv.setEditable(false);
        // Locks every personal field and the three certificate views, then drops the personal step
        // from the submit chain.
        personalEditable = false;
    }

    private void disableCompanyEdit() {
        nameEdt.setEnabled(false);
        nameLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
        creditCodeEdt.setEnabled(false);
        creditCodeLayout.setBackgroundResource(R.drawable.bg_bo_edit_layout_gray);
        picAdapter.setEditable(false);
        picAdapter.notifyDataSetChanged();
        // Locks the company name, credit code and license grid, then drops the company step from
        // the submit chain.
        companyEditable = false;
    }

    private void uploadPics() {
        // imageUrls is rebuilt before the upload, so it holds only pictures uploaded earlier and
        // none of the new local ones.
        waitingSomething("正在上传图片...");
        buildImageUrls();
        // The full picture list is passed together with the signed-in user's id and name.
        UserApi2.uploadPicInfos(mContext,picList, AppPrefs.getUser().userid, AppPrefs.getUser().username,new ImageUploadCallback(this));
    }

    /**
     * The target view is handed to the callback along with the path, so the result can be tied to
     * the right certificate slot.
     */
    private void uploadCertImage(String path,final EditImageViewForHomePage iv) {
        waitingSomething("正在上传图片...");
        UserApi2.uploadSinglePic(mContext,path,new CertPicUploadCallback(this,iv));
    }

    private void loadMerchantDetail() {
        BusinessApi.getMapMerchant(this,new MerchantDetailCallback3(this));
    }

    /**
     * Rebuilds the joined URL list from scratch, skipping pictures still flagged for upload. For
     * example, uploaded A, pending B and uploaded C give "A,C", and an empty list gives an empty
     * string.
     */
    final void buildImageUrls() {
        imageUrls = new StringBuffer();
        for (PicInfo info: picList) {
            if (!info.needUpLoad7ny) {
                if (StringUtils.isEmpty(imageUrls.toString())) {
                    imageUrls.append(info.url);
                } else {
                    imageUrls.append(",").append(info.url);
                }
            }
        }
    }


    /**
     * POSTING runs this handler on the thread that posted the event. It writes views and
     * merchantDetail directly.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOMerchantEvent event) {
        List<BOMerchantLocationInfo> locationInfoList = new ArrayList<>();
        RegeocodeAddress regeocodeAddress = event.getRegeocodeResult().getRegeocodeAddress();
        //设置商家所在位置
        BOMerchantLocationInfo location1 = new BOMerchantLocationInfo();
        location1.name = regeocodeAddress.getProvince();
        // Area marks come from prefixes of the six-digit area code. For example, "123456" gives
        // "120000" for the province, "123400" for the city and "123456" for the district.
        location1.mark = regeocodeAddress.getAdCode().substring(0,2) + "0000";
        locationInfoList.add(location1);
        BOMerchantLocationInfo location2 = new BOMerchantLocationInfo();
        location2.name = regeocodeAddress.getCity();
        location2.mark = regeocodeAddress.getAdCode().substring(0,4) + "00";
        locationInfoList.add(location2);
        BOMerchantLocationInfo location3 = new BOMerchantLocationInfo();
        location3.name = regeocodeAddress.getDistrict();
        location3.mark = regeocodeAddress.getAdCode();
        locationInfoList.add(location3);
        LatLng latLng = event.getLatLng();
        // Saved on merchantDetail, not editInfo. validateInput copies it across on the next
        // commit.
        merchantDetail.latitude = latLng.latitude;
        merchantDetail.longitude = latLng.longitude;
        // Removes every occurrence of the three area names from the formatted address, leaving the
        // street-level part. For example, "ProvCityDistRoad 5" becomes "Road 5".
        String detailAddress = regeocodeAddress.getFormatAddress().replace(location1.name,"").replace(location2.name,"").replace(location3.name,"");
        // The visible text shows the three names, and the tag holds the list that validateInput
        // converts into upload entries.
        addressTv.setText(String.format("%1$s %2$s %3$s",location1.name,location2.name,location3.name));
        addressTv.setTag(locationInfoList);
        detailAdressEdt.setText(detailAddress);
    }

    /**
     * Opens the screen with only a type string. Unless it matches the claim or reset title, the
     * merchant is then fetched from the server.
     */
    public static void startWithType(Context context, String type) {
        Intent intent = new Intent(context,BOMerchantInfoEditActivity.class);
        intent.putExtra(FROM_TYPE_ID,type);
        context.startActivity(intent);
    }


    /**
     * Passes the merchant in the intent. It is read only when the type equals the claim or reset
     * title, and otherwise a fresh fetch happens.
     */
    public static void startForEdit(Context context, BOMerchantDetailInfo info, String type) {
        Intent intent = new Intent(context,BOMerchantInfoEditActivity.class);
        intent.putExtra(FROM_TYPE_ID,type);
        intent.putExtra(INFO_ID,info);
        context.startActivity(intent);
    }
}
