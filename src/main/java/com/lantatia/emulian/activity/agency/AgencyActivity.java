/*
 * Screen where the user picks a service station and a phone number to send with a purchase id. It
 * reads the purchase id from its launch intent, loads a banner and the station count and list, and
 * fills the phone field with the current user's mobile number. The package's callbacks and pick
 * listener write their results straight into its package-private fields. Applying checks the
 * station and phone fields, then sends the purchase id, chosen station id and phone.
 */
package com.lantatia.emulian.activity.agency;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.BannerApi;
import com.lantatia.emulian.api.PurchaseApi;
import com.lantatia.emulian.bean.ServiceStationInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.dialog.BottomSheetView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AgencyActivity extends BaseActivity {
    /**
     * Intent key shared by launch, which writes the purchase id, and initData, which reads it back
     * with -1 as the default.
     */
    private static final String PURCHASE_ID_EXTRA = "w_purchase_id";
    SimpleDraweeView banner;

    TextView applyNum, stationView;

    private TextView phoneView;

    /**
     * Stays null until a station callback fills it; onClick uses null to decide whether stations
     * must be fetched before the picker can open.
     */
    List<ServiceStationInfo> stations;

    /**
     * Set only by StationPickListener, together with the station text; submitApply reads its id.
     */
    ServiceStationInfo selectedStation;
    private int purchaseId;

    /**
     * Callers open the picker only once stations is non-null. The sheet gets a
     * StationPickListener, which writes the choice back here and then closes the sheet.
     */
    final void showStationPicker() {
        BottomSheetView<ServiceStationInfo> sheetView = new BottomSheetView<>(mContext);

        sheetView.setOnItemClickListener(new StationPickListener(this, sheetView));
        sheetView.show();
        sheetView.setTitle("请选择代购服务站");
        sheetView.loading();
        sheetView.setData(stations);
    }

    @Override
    protected void findViews() {
        banner = findViewById(R.id.banner_iv);
        applyNum = findViewById(R.id.apply_num_tv);
        stationView = findViewById(R.id.station_tv);
        phoneView = findViewById(R.id.phone_et);
    }

    @Override
    protected void initData() {
        purchaseId = getIntent().getIntExtra(PURCHASE_ID_EXTRA, -1);
        loadBanner();
        // Passing false loads the count and list without opening the picker, so a later tap on the
        // station field finds the stations ready.
        loadStations(false);
        phoneView.setText(MainApplication.getCurrentUser().mobile);
    }

    @Override
    protected void initViews() {
        setTransStatusBar();
        stationView.setOnClickListener(this);
        findViewById(R.id.agency_history_tv).setOnClickListener(this);
        findViewById(R.id.apply_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.station_tv:
                // Without stations yet, loadStations(true) fetches them, and its callback opens
                // the picker when they arrive.
                if (stations != null)
                    showStationPicker();
                else
                    loadStations(true);
                break;
            case R.id.agency_history_tv:
                startActivity(new Intent(mContext, AgencyHistoryActivity.class));
                break;
            case R.id.apply_tv:
                // This text check guards the selectedStation read in submitApply, because the
                // shown code writes this text only when it also sets selectedStation.
                if (stationView.getText().toString().isEmpty()) {
                    toast("请选择服务站点");
                    return;
                }
                // The phone is trimmed before each check, so a field of only spaces counts as
                // empty and gets the fill-in prompt rather than the format prompt.
                if (phoneView.getText().toString().trim().isEmpty()) {
                    toast("请填写手机号码");
                    return;
                }
                if (!StringUtils.isMobile(phoneView.getText().toString().trim())) {
                    toast("请填写正确手机号码");
                    return;
                }
                submitApply();
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_agency);
    }

    private void submitApply() {
        // ApplySubmitCallback stops the waiting indicator started here on either outcome.
        waitingSomething(getString(R.string.working));
        PurchaseApi.sendStationContact(this, MainApplication.getCurrentUser().userid,
                purchaseId, selectedStation.sStationId, phoneView.getText().toString().trim(),
                new ApplySubmitCallback(this));
    }

    private void loadBanner() {
        // 加载广告
        BannerApi.loadBanner(mContext, "wpagencyBanner", "", new BannerCallback(this));
    }

    /**
     * Unlike loadStations, this asks for the station list alone, and StationListCallback opens the
     * picker whenever it parses a list.
     */
    private void fetchStations() {
        if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
            toast(getResources().getString(R.string.net_err));
            return;
        }

        PurchaseApi.listServiceStations(mContext, new StationListCallback(this));
    }

    public static void launch(Context context, int purchaseId) {
        Intent intent = new Intent(context, AgencyActivity.class);
        intent.putExtra(PURCHASE_ID_EXTRA, purchaseId);
        context.startActivity(intent);
    }

    /**
     * Without a network it only shows the error toast and sends nothing, so stations keeps its
     * previous value.
     */
    private void loadStations(boolean showDialog) {
        if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
            toast(getResources().getString(R.string.net_err));
            return;
        }
        PurchaseApi.countAgencyOrders(mContext, new StationCountCallback(this, showDialog));
    }
}
