/*
 * Shows one merchant's public profile with a fixed map pin, a short business list and a claim
 * button. The form id and collection come in as intent extras from start. initData reads them,
 * prepares the list and map, and calls loadData, which requests the form detail with a
 * BOMerchantInfoCallback. merchantInfo and businessInfos are package-private so such callbacks can
 * hold the results that fillInfo and the list display. loadBusinessList asks for the merchant
 * user's first three results. Claim taps branch on claim_status and then user_status, and a
 * BOMerchantClaimBackHomeEvent closes the screen.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BOInfoAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BOInfo;
import com.lantatia.emulian.bean.BOMerchantDetailInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.event.BOMerchantClaimBackHomeEvent;
import com.lantatia.emulian.utils.AssetUtil;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: B2B商家信息界面
 */

public class BOMerchantInfoActivity extends BaseActivity {

    /**
     * Extra keys shared by start and initData; both sides have to use the same strings.
     */
    private static final String FROM_ID_KEY = "from_id";
    private static final String FROM_COLLECTION_KEY = "from_collection";

    private LinearLayout titleLayout;
    private TextView nameText;
    private TextView claimBtn;
    private TextView phoneBtn;
    private LinearLayout locationLayout;
    LinearLayout businessListLayout;
    private TextView locationText;
    private TextView introText;
    private TextView moreBusinessBtn;
    private NoScrollListView businessList;
    private TextureMapView mapView;
    private TextView callBtn;
    LoadingView loadingView;

    /**
     * Map handle taken from mapView in initMap, before any camera or marker call.
     */
    private AMap aMap;
    private UiSettings uiSettings;

    BOInfoAdapter businessAdapter;
    private String fromId;
    private String fromCollection;
    /**
     * Null until the detail arrives; each reader checks it or is only reached after such a check.
     */
    BOMerchantDetailInfo merchantInfo;
    List<BOInfo> businessInfos;

    public static void start(Context context, String fromId, String fromCollection) {
        Intent intent = new Intent(context, BOMerchantInfoActivity.class);
        intent.putExtra(FROM_ID_KEY, fromId);
        intent.putExtra(FROM_COLLECTION_KEY, fromCollection);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_merchant_info);
    }

    @Override
    protected void findViews() {
        titleLayout = findViewById(R.id.bo_merchant_title_layout);
        nameText = findViewById(R.id.bo_merchant_name_tv);
        claimBtn = findViewById(R.id.bo_merchant_claim_btn);
        phoneBtn = findViewById(R.id.bo_merchant_phone_btn);
        locationLayout = findViewById(R.id.bo_merchant_location_layout);
        businessListLayout = findViewById(R.id.bo_merchant_business_list_layout);
        locationText = findViewById(R.id.bo_merchant_location_tv);
        introText = findViewById(R.id.bo_merchant_introduction_tv);
        moreBusinessBtn = findViewById(R.id.bo_merchant_more_business_btn);
        businessList = findViewById(R.id.bo_merchant_business_lv);
        mapView = findViewById(R.id.bo_merchant_company_location_mapview);
        callBtn = findViewById(R.id.bo_merchant_call_btn);
        loadingView = findViewById(R.id.loading_view);

        claimBtn.setOnClickListener(this);
        callBtn.setOnClickListener(this);
        moreBusinessBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        this.fromId = getIntent().getStringExtra(FROM_ID_KEY);
        this.fromCollection = getIntent().getStringExtra(FROM_COLLECTION_KEY);
        businessInfos = new ArrayList<>();
        businessAdapter = new BOInfoAdapter(this, businessInfos);
        // A zero divider height removes the separator lines between business rows.
        businessList.setDividerHeight(0);
        businessList.setAdapter(businessAdapter);
        // The list adapter holds businessInfos, so the business callback must fill that list, not
        // a new one.
        businessAdapter.setOnItemClickListener(new BOMerchantInfoClickListener(this));
        // The map is set up before loadData so fillInfo can move its camera once the detail
        // returns.
        initMap();
        loadData();
        loadingView.setRetryListener(new BOMerchantInfoClickListener2(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bo_merchant_call_btn) {
            // Dials only when a non-empty phone is known; otherwise, including before the detail
            // loads, a toast says there is no phone.
            if (merchantInfo != null && !StringUtils.isEmpty(merchantInfo.phone)) {
                PhoneUtils.call(this, merchantInfo.phone);
            } else {
                toast(getString(R.string.bo_merchant_no_phone));
            }
        } else if (id == R.id.bo_merchant_more_business_btn) {
            // 更多商机
            if (merchantInfo != null) {
                // The user_id is appended straight to woodBizinfoListUrl and opened in a web page;
                // nothing happens before the detail loads.
                BaseWebViewActivity.openUrl(this, AppConstants.woodBizinfoListUrl + merchantInfo.user_id);
            }
        } else if (id == R.id.bo_merchant_claim_btn) {
            handleClaim();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TextureMapView needs the activity lifecycle forwarded: onCreate with the saved state
        // here, then onResume, onPause and onDestroy below.
        mapView.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources when the activity is destroyed.
        mapView.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BOMerchantClaimBackHomeEvent event) {
        // Any claim-back-home event finishes this screen, delivered on the poster's thread.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    private void loadDetailInfo() {
        // Requests the form detail with the ids from the intent; BOMerchantInfoCallback receives
        // it.
        BusinessApi.getFormDetail(this, fromId, fromCollection, new BOMerchantInfoCallback(this));
    }

    /**
     * 认领按钮处理
     */
    private void handleClaim() {
        if (merchantInfo != null) {
            // claim_status picks the action: 0 defers to the user's own status, 1 and 3 show the
            // already-claimed tip, 2 opens BOMerchantDetailInfoActivity, 4 opens the edit screen
            // for a claim, and any other value shows the no-claim-info tip. A tap with
            // merchantInfo still null does nothing.
            switch (merchantInfo.claim_status) {
                case 0:
                    handleUserClaim();
                    break;
                case 1:
                case 3:
                    toast(getString(R.string.bo_merchant_claim_already_tip));
                    break;
                case 2:
                    BOMerchantDetailInfoActivity.start(this);
                    break;
                case 4:
                    BOMerchantInfoEditActivity.startForEdit(this, merchantInfo, getString(R.string.bo_merchant_info_edit_claim_title));
                    break;
                default:
                    toast(getString(R.string.bo_merchant_have_no_claim_info_tip));
                    break;
            }
        }
    }

    /**
     * 判断是否认领过
     */
    private void handleUserClaim() {
        // Only reached from claim_status 0 with merchantInfo non-null. user_status 0 opens the
        // edit screen to start a claim, 1 and 2 show the user-already-claimed tip, and any other
        // value shows the no-claim-info tip.
        switch (merchantInfo.user_status) {
            case 0:
                BOMerchantInfoEditActivity.startForEdit(this, merchantInfo, getString(R.string.bo_merchant_info_edit_claim_title));
                break;
            case 1:
            case 2:
                toast(getString(R.string.bo_merchant_user_claim_already_tip));
                break;
            default:
                toast(getString(R.string.bo_merchant_have_no_claim_info_tip));
                break;
        }
    }

    final void loadBusinessList() {
        // Without the merchant detail there is no user_id to query, so the loading view shows a
        // network error.
        if (merchantInfo == null) {
            loadingView.netErr();
            return;
        }
        // Page 1 with size 3, so at most three of the user's results are listed here.
        BusinessApi.getUserSearchResults(this, 1, 3, merchantInfo.user_id, new BOMerchantInfoCallback2(this));
    }

    private void initMap() {
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        // All gestures and the zoom controls are off, so the map only shows the fixed position
        // that fillInfo sets.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        // 设置地图样式
        aMap.setCustomMapStyle(new CustomMapStyleOptions().setStyleDataPath(AssetUtil.copyAssetToFile(this,
                "map_coverage_default.data")));
    }

    final void fillInfo() {
        if (merchantInfo != null) {
            nameText.setText(merchantInfo.title);
            phoneBtn.setText(merchantInfo.phone);
            locationText.setText(merchantInfo.special_address);
            introText.setText(merchantInfo.introduction);

            // 设置 mapview中心点
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new LatLng(merchantInfo.latitude, merchantInfo.longitude), 15, 0, 0)), 500, null);
            // 添加marker
            ImageView markerIv = new ImageView(mContext);
            // The marker is drawn from an ImageView of 25 by 31 dp, stretched to that size with
            // FIT_XY.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceUtils.dpToPx(mContext, 25), DeviceUtils.dpToPx(mContext, 31));
            markerIv.setLayoutParams(params);
            markerIv.setScaleType(ImageView.ScaleType.FIT_XY);
            markerIv.setImageResource(R.drawable.icon_bo_location_blue_point);
            // Anchor (0.5, 1) puts the bottom centre of the icon on the coordinate, so the pin's
            // tip marks the spot.
            aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                    .position(new LatLng(merchantInfo.latitude, merchantInfo.longitude))
                    .icon(BitmapDescriptorFactory.fromView(markerIv)));
        }
    }

    final void loadData() {
        // Covers the screen with the loading view, then starts the detail request.
        loadingView.loading();
        loadDetailInfo();
    }
}
