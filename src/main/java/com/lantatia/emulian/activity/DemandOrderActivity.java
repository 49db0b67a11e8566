/*
 * Builds a demand order form: a horizontal list of on-sale goods, a wood species and a length spec
 * chosen from bottom sheets, and width, height and quantity typed in. loadData requests the
 * on-sale list with a DemandOrderListCallback, and setupWoodList binds onSaleList to the adapter
 * and selects its first entry. Choices depend on each other in order: picking goods clears species
 * and spec, species come from the selected goods' mcatList, and lengths from the selected species'
 * spec list. Submitting needs a logged-in user and sends the chosen spec, goods and species ids
 * with the typed sizes and quantity.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.OnSaleAdapter;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.OnSaleInfo;
import com.lantatia.emulian.bean.SpecInfo;
import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.core.AppConstants;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.RecyclerView.decoration.VerticalDividerItemDecoration;
import com.lantatia.emulian.view.dialog.BottomSheetView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DemandOrderActivity extends BaseActivity implements OnItemClickListener {

    private SimpleDraweeView headerIv;//背景图
    private TextView ruleTv;//规约
    private RecyclerView wgoodsRv;//在售商品列表
    /**
     * Fields without private, such as this one, are reachable from the listener and callback
     * classes in this package.
     */
    TextView woodTv;//树种
    TextView lengthTv;//长度
    private EditText widthEt;//宽度
    private EditText heightEt;//厚度
    TextView priceTv;//单价
    EditText numEt;//数量
    TextView unitTv;//单位
    TextView totalTv;//总金额
    Button submitBtn;//提交
    private Button inviteBtn;//邀请好友

    LoadingView loadingView;
    /**
     * Never assigned in this class; it must be filled before setupWoodList, which binds it and
     * reads index 0.
     */
    List<OnSaleInfo> onSaleList;

    /**
     * selectedWood and selectedSpec stay null until picked from the sheets, and onItemClick resets
     * both whenever the goods change.
     */
    WoodInfo selectedWood;
    SpecInfo selectedSpec;
    /**
     * The goods entry whose mcatList feeds the species sheet.
     */
    private OnSaleInfo selectedOnSale;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_demand_order);
    }

    @Override
    protected void findViews() {
        headerIv = (SimpleDraweeView) findViewById(R.id.header_iv);
        ruleTv = (TextView) findViewById(R.id.rule_tv);
        wgoodsRv = (RecyclerView) findViewById(R.id.wgoods_rv);
        woodTv = (TextView) findViewById(R.id.wood_tv);
        lengthTv = (TextView) findViewById(R.id.length_tv);
        widthEt = (EditText) findViewById(R.id.width_et);
        heightEt = (EditText) findViewById(R.id.height_et);
        priceTv = (TextView) findViewById(R.id.price_tv);
        numEt = (EditText) findViewById(R.id.num_et);
        unitTv = (TextView) findViewById(R.id.unit_tv);
        totalTv = (TextView) findViewById(R.id.total_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
        inviteBtn = (Button) findViewById(R.id.invite_btn);

        loadingView = (LoadingView) findViewById(R.id.loading_view);

        findViewById(R.id.call_btn).setOnClickListener(this);
        lengthTv.setOnClickListener(this);
        ruleTv.setOnClickListener(this);
        woodTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);

        loadingView.setRetryListener(new DemandOrderClickListener(this));
    }

    @Override
    protected void initViews() {
        setStatusBarColor(ContextCompat.getColor(mContext, R.color.white));
        // The light status bar flag exists only from API 23, so older devices keep the default
        // icon colour over the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // One watcher instance serves all three inputs, so a change to width, height or quantity
        // runs the same handler.
        DemandOrderAmountWatcher watcher = new DemandOrderAmountWatcher(this);
        widthEt.addTextChangedListener(watcher);
        heightEt.addTextChangedListener(watcher);
        numEt.addTextChangedListener(watcher);
        numEt.setFilters(new InputFilter[]{new DecimalInputFilter(999999.9999, 4)});

        // The total starts as "0" formatted through demand_order_amount before any input.
        totalTv.setText(getString(R.string.demand_order_amount, "0"));

        ViewGroup.LayoutParams layoutParams = ruleTv.getLayoutParams();
        // Scales a 1020-pixel design width to the screen; multiplying first keeps integer division
        // from truncating 1020/1080 to 0, e.g. a 720-pixel screen gives 1020*720/1080 = 680.
        layoutParams.width = 1020 * MainApplication.screenWidth / 1080;
        ruleTv.setLayoutParams(layoutParams);

        FrescoUtil.loadFixedWidth(headerIv, "http://resource.woodmarket.example/img_app/icon/anxujiagong.png");
    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the cases below only add to its handling.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_btn:
                // Without a login the user is sent to LoginActivity instead of submitting.
                if (MainApplication.isLoggedIn()) {
                    submitOrder();
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.call_btn:
                PhoneUtils.call(this, "13800000000");
                break;
            case R.id.rule_tv:
                BaseWebViewActivity.openUrl(mContext, AppConstants.DEMAND_ORDER_RULE_URL);
                break;
            case R.id.invite_btn:
                BaseWebViewActivity.openUrl(mContext, AppConstants.INVITE_FRIENDS_URL);
                break;
            case R.id.wood_tv:
                showWoodSheet();
                break;
            case R.id.length_tv:
                // The length sheet lists the chosen species' specs, so it cannot open until a
                // species is set.
                if (this.selectedWood == null) {
                    toast("请先选择树种");
                } else {
                    showSpecSheet();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_menu, menu);
        MenuItem item = menu.findItem(R.id.action_web);
        ((TextView) item.getActionView().findViewById(R.id.menu_web_tv)).setText("邀请好友");
        // The action view gets its own click listener, and returning true makes the menu show.
        item.getActionView().setOnClickListener(new DemandOrderUserPageClickListener(this));
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Compares by identity, so tapping the selected entry keeps the form; the first call
        // passes because selectedOnSale starts null.
        if (selectedOnSale == onSaleList.get(position)) return;

        selectedOnSale = onSaleList.get(position);

        // A new goods entry has its own species list, so every dependent choice and input is
        // cleared; clearing the edit texts also notifies the shared watcher.
        selectedWood = null;
        selectedSpec = null;
        woodTv.setText(null);
        lengthTv.setText(null);
        widthEt.setText(null);
        heightEt.setText(null);
        priceTv.setText(null);
        numEt.setText(null);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DemandOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * Needs selectedSpec, selectedOnSale and selectedWood to be set, which isFormValid checks, and
     * shows a waiting state before the request.
     */
    private void submitOrder() {
        waitingSomething(getString(R.string.working));
        // The trimmed quantity is read once and handed to both the request and
        // DemandOrderWaitCallback, so both see the same value.
        String num = numEt.getText().toString().trim();
        WoodGoodsApi.addRequirement(mContext, selectedSpec.itemid, selectedOnSale.catId, selectedWood.mcatId, num,
                selectedSpec.pUnit, selectedSpec.price, selectedSpec.specLength, widthEt.getText().toString().trim(), heightEt.getText().toString().trim(),
                new DemandOrderWaitCallback(this, num));
    }

    final void loadData() {
        loadingView.loading();
        WoodGoodsApi.listOnSale(this, new DemandOrderListCallback(this));
    }

    final void setupWoodList() {
        LinearLayoutManager ll = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        ll.setSmoothScrollbarEnabled(true);
        ll.setAutoMeasureEnabled(true);
        wgoodsRv.setLayoutManager(ll);
        wgoodsRv.setHasFixedSize(true);
        wgoodsRv.setNestedScrollingEnabled(false);
        // An 8 dp divider coloured with R.color.none spaces the goods items apart.
        wgoodsRv.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.none).size(DeviceUtils.dpToPx(mContext, 8)).build());
        OnSaleAdapter adapter = new OnSaleAdapter(mContext, onSaleList, this);
        wgoodsRv.setAdapter(adapter);
        // Selects the first goods entry with a null view; this needs onSaleList to hold at least
        // one item.
        onItemClick(null, 0);
    }

    final boolean isFormValid() {
        // True only when both pickers are set and width, height and quantity are non-blank after
        // trimming; e.g. a quantity of "  " fails.
        return (selectedWood != null && selectedSpec != null && !widthEt.getText().toString().trim().isEmpty() && !heightEt.getText().toString().trim().isEmpty() && !numEt.getText().toString().trim().isEmpty());
    }

    private void showSpecSheet() {
        final BottomSheetView<SpecInfo> bottomSheetView = new BottomSheetView<>(mContext);
        List<SpecInfo> list = selectedWood.spec;
        // The listener receives the same list that fills the sheet, so the positions it gets line
        // up with it.
        bottomSheetView.setOnItemClickListener(new DemandSpecPickListener(this, list, bottomSheetView));
        // The sheet is shown and put into its loading state before setData fills it.
        bottomSheetView.show();
        bottomSheetView.setTitle("请选择长度");
        bottomSheetView.loading();
        bottomSheetView.setData(list);
    }

    private void showWoodSheet() {
        final BottomSheetView<WoodInfo> bottomSheetView = new BottomSheetView<>(mContext);
        // Needs selectedOnSale, which setupWoodList sets through onItemClick.
        List<WoodInfo> mcatList = selectedOnSale.mcatList;
        bottomSheetView.setOnItemClickListener(new DemandWoodPickListener(this, mcatList, bottomSheetView));
        bottomSheetView.show();
        bottomSheetView.setTitle("请选择树种");
        bottomSheetView.loading();
        bottomSheetView.setData(mcatList);
    }

    final void requestQuote(String itemId, final String step, final int catId) {
        // step must be a base-10 integer string, since Integer.parseInt throws
        // NumberFormatException otherwise; step and itemId travel on to DemandOrderMetaCallback.
        WoodGoodsApi.getGoodsStatus(mContext, Integer.parseInt(step), catId, new DemandOrderMetaCallback(this, step, itemId));
    }
}
