/*
 * Lets the user pick a location by panning an AMap map, asking for the address of whatever point
 * ends up at the centre. initMap disables rotate, tilt and zoom controls, applies a custom style
 * copied from an asset, registers this activity for camera and geocode callbacks and starts a
 * single location fix. Each finished camera move stores the centre point and requests its address;
 * onRegeocodeSearched stores the result. addCenterMarker pins a marker to the centre's screen
 * pixel, so it stays in place while the map moves beneath it. The map view's lifecycle is
 * forwarded from the activity's own.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.AssetUtil;
import com.lantatia.emulian.utils.DeviceUtils;

/**
 * 地图定位选择
 */
public class BOMerchantSelectLocationActivity extends BaseActivity implements
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextureMapView mapView;
    private TextView confirmButton;

    private AMap aMap;
    private UiSettings uiSettings;
    private GeocodeSearch geocodeSearch;

    /**
     * selectedLatLng is the camera target after the last finished move; regeocodeResult is its
     * address, or null while its lookup runs or when it failed.
     */
    LatLng selectedLatLng;
    RegeocodeResult regeocodeResult;
    private AMapLocationClient locationClient;


    public static void launch(Context context) {
        context.startActivity(new Intent(context, BOMerchantSelectLocationActivity.class));
    }

    /*=========================== override lifecycle methods ===========================*/
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_merchant_select_location);
    }

    @Override
    protected void findViews() {
        mapView = findViewById(R.id.bo_merchant_mapview);
        confirmButton = findViewById(R.id.bo_merchant_selected_location_confirm);
    }

    @Override
    protected void initData() {
        initMap();
    }

    @Override
    protected void initViews() {
        // The confirm listener gets the activity, and with it selectedLatLng and regeocodeResult.
        confirmButton.setOnClickListener(new BOMerchantLocationConfirmListener(this));
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse-geocodes the new map centre within a 200 m radius, using AMap coordinates. The
        // previous point's address is dropped until the new one arrives.
        selectedLatLng = cameraPosition.target;
        regeocodeResult = null;
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude,
                cameraPosition.target.longitude), 200, GeocodeSearch.AMAP));
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Any non-success code clears the address, so a failed lookup never leaves the previous
        // point's address in place.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            this.regeocodeResult = regeocodeResult;
        } else {
            this.regeocodeResult = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mapView is assigned only in findViews, so this line needs super.onCreate to have run it;
        // TextureMapView requires its onCreate call before it can draw.
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationClient stays null until startLocation runs.
        if (locationClient != null)
            locationClient.onDestroy();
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

    /*============================ private functions ============================*/
    private void startLocation() {
        // Configured for one high-accuracy fix, with the SDK asked to return its latest result;
        // the fix is delivered to BOMerchantLocationListener.
        locationClient = new AMapLocationClient(mContext);

        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        AMapLocationListener locationListener = new BOMerchantLocationListener(this);
        locationClient.setLocationListener(locationListener);
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationClientOption.setOnceLocation(true);
        locationClientOption.setOnceLocationLatest(true);

        locationClient.setLocationOption(locationClientOption);
        locationClient.startLocation();
    }

    /**
     * 初始化amap对象
     */
    private void initMap() {
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false); // 禁止拖动旋转地图
        uiSettings.setTiltGesturesEnabled(false); // 禁止3D倾斜
        uiSettings.setZoomControlsEnabled(false); // 不显示缩放按钮

        // setStyleDataPath takes a file path, so the style asset is first copied out to a file.
        aMap.setCustomMapStyle(new CustomMapStyleOptions().
                setStyleDataPath(AssetUtil.copyAssetToFile(this, "map_coverage_default.data")));
        aMap.setOnCameraChangeListener(this);
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Map-loaded handling is delegated, and the location request starts right after.
        aMap.setOnMapLoadedListener(new BOMerchantMapLoadedListener(this));
        startLocation();
    }

    /**
     * Animates over 500 ms to zoom 10 with no tilt or bearing; no completion callback is passed.
     */
    final void moveCamera(LatLng latLng) {
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition
                (new CameraPosition(latLng, 10, 0, 0)), 500, null);
    }

    // 添加地图中心点注记
    final void addCenterMarker() {
        // The pin is 25 by 31 dp, converted to pixels for this device.
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dpToPx(mContext, 25),
                DeviceUtils.dpToPx(mContext, 31)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.icon_bo_location_blue_point);

        LatLng mCenterlatLng = aMap.getCameraPosition().target;
        Point centerPoint = aMap.getProjection().toScreenLocation(mCenterlatLng);

        // Anchor (0.5, 1) puts the bottom middle of the pin on the centre, and positioning by
        // pixels keeps the marker at that screen point rather than at a map coordinate.
        aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f)
                .icon(BitmapDescriptorFactory.fromView(imageView)))
                .setPositionByPixels(centerPoint.x, centerPoint.y);
    }
}
