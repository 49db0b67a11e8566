/*
 * Shows a confirmation screen for a fast purchase order of one goods item and sends that order to
 * the server. The launch extras supply the quantity, category, goods, shipper and direct-seller
 * values. initData then starts three requests (goods details, deal types and the user's address
 * list), and each is handled by a callback that holds this activity. The user picks a delivery
 * address through AddressListActivity, whose result fills the address views, and can open a bottom
 * popup grid to choose a deal type. Confirming only proceeds while an address is held, and then a
 * JSON body is posted to the fast-add order service.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.BusinessTypeAdapter;
import com.lantatia.emulian.action.BusinessTypeCallback;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.bean.PurchaseOrderBusinessType;
import com.lantatia.emulian.bean.PurchaseOrderFastInfo;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.bean.SourceShipperInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.request.JsonRequest;
import com.lantatia.emulian.utils.OrderUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the views it registers and as the BusinessTypeCallback that the
 * popup's adapter reports deal-type picks to.
 */
public class PurchaseOrdersFastConfirmInfoActivity extends BaseActivity implements View.OnClickListener, BusinessTypeCallback {
    /**
     * Request code passed to AddressListActivity; onActivityResult only reads a result back for
     * this code.
     */
    public static final int REQUEST_ADDRESS = 1;
    public static final int REQUEST_OTHER = 2;

    LoadingView loadingView;
    int sellerId;
    int categoryId;
    int goodsId;
    /**
     * Quantity from the "count" extra, kept as a double and sent in its String.valueOf form.
     */
    double quantity;
    boolean isDirect;
    PurchaseOrderFastInfo fastInfo;
    SimpleDraweeView directImage;
    Context mContext;

    private LinearLayout headerLayout;
    private LinearLayout addressLayout;
    private FrameLayout iconLayout;

    TextView goodsNameText;
    TextView priceText;
    TextView purchaseCountText;
    TextView purchaseAmountText;
    TextView childCountText;
    TextView priceUnitText;
    EditText remarkEdit;
    private RelativeLayout fastInfoLayout;
    private RelativeLayout bottomLayout;
    TextView childText;
    SimpleDraweeView iconImage;
    SpecInfoView specInfoView;

    private LinearLayout itemLayout;
    SimpleDraweeView portraitImage;
    TextView userInfoText;

    // 收货地址
    private View addressInfoLayout;
    private TextView addressText;
    private TextView nameText;
    private TextView phoneText;
    Address address;
    private View tipView;

    // 采购订单的已选商品 交易方式 供应商 订货总价以及按钮
    TextView selectedGoodsText;
    private LinearLayout selectedGoodsLayout;
    TextView supplierText;
    private LinearLayout supplierLayout;
    TextView businessTypeText;
    TextView typeRemarkText;    // 交易方式说明
    String dealType = "OFFLINE_DEAL";      // 交易类型
    String dealTypeName = "线下交易";   // 交易名称
    /**
     * Set from config_key when a deal type is picked in the popup, while dealTypeName follows
     * config_name.
     */
    String dealTypeKey = "OFFLINE_DEAL";
    private LinearLayout businessTypeLayout;
    private ImageView businessTypeIcon;
    TextView totalPriceText;
    private LinearLayout totalPriceLayout;
    private View toolbarShadow;
    private TextView backButton;
    private TextView confirmButton;
    LinearLayout confirmLayout;
    private TextView footerText;
    private TextView hintText;
    String  directIconUrl;
    private TextView subtitleText;
    private TextView titleText;

    /**
     * Replaced with a new window each time showBusinessTypePopup runs.
     */
    public PopupWindow popupWindow;

    List<PurchaseOrderParentInfo> parentInfos;  // 父子集合
    List<PurchaseOrderBusinessType> businessTypes;  // 交易方式集合
    BusinessTypeAdapter businessTypeAdapter;
    LinearLayout goodsInfoLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Only forwards to super; the screen itself is built in the setContentView, findViews,
        // initViews and initData overrides.
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_orders_fast_confirm_info);
        // mContext is set here because loadFastInfo, loadBusinessTypes and the popup adapter use
        // it instead of this.
        mContext = this;
    }

    @Override
    protected void findViews() {
        // Looks up the views whose clicks and texts this class drives; initViews looks up several
        // of the same ids again and reassigns those fields.
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        tipView = findViewById(R.id.tip_tv);
        addressInfoLayout = findViewById(R.id.addr_layout);
        addressText = (TextView) findViewById(R.id.addr_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneText = (TextView) findViewById(R.id.telephone_tv);


        businessTypeText = (TextView) findViewById(R.id.business_type_tv);      // 交易方式
        businessTypeLayout = (LinearLayout) findViewById(R.id.business_type_ll);
        businessTypeIcon = (ImageView) findViewById(R.id.business_type_iv);

        selectedGoodsText = (TextView) findViewById(R.id.purchase_order_selected_goods);        //订货商品
        selectedGoodsLayout = (LinearLayout) findViewById(R.id.purchase_order_selected_goods_ll);

        supplierText = (TextView) findViewById(R.id.purchase_order_supplier);       // 供应商
        supplierLayout = (LinearLayout) findViewById(R.id.purchase_order_supplier_ll);

        totalPriceText = (TextView) findViewById(R.id.purchase_order_total_price);
        totalPriceLayout = (LinearLayout) findViewById(R.id.purchase_order_total_price_ll);
        backButton = (TextView) findViewById(R.id.back_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmLayout = (LinearLayout) findViewById(R.id.confirm_btn_ll);

        goodsInfoLayout = (LinearLayout) findViewById(R.id.goods_info_ll);  // 父布局

        // Back, the deal-type row and confirm send their clicks to onClick, which dispatches on
        // the view id.
        backButton.setOnClickListener(this);
        businessTypeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);


    }

    @Override
    protected void initViews() {
        // These keys must match the ones written by launch, and a missing extra leaves 0, false or
        // null. categoryId and goodsId feed loadFastInfo, so this must run before initData.
        quantity = getIntent().getDoubleExtra("count", 0);
        categoryId = getIntent().getIntExtra("catId", 0);
        goodsId = getIntent().getIntExtra("wgoodsId", 0);
        shipperInfo = getIntent().getParcelableExtra("shipperInfo");
        isDirect = getIntent().getBooleanExtra("isDirect", false);
        directIconUrl = getIntent().getStringExtra("directIcon");

        // 地址
        addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        tipView = findViewById(R.id.tip_tv);
        addressInfoLayout = findViewById(R.id.addr_layout);
        addressText = (TextView) findViewById(R.id.addr_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        phoneText = (TextView) findViewById(R.id.telephone_tv);

        // Until an address is chosen, the tip is shown and the address details are hidden;
        // updateAddressViews swaps the two.
        tipView.setVisibility(View.VISIBLE);
        addressInfoLayout.setVisibility(View.GONE);
        addressLayout.setOnClickListener(this);

        // 供货商信息
        directImage = (SimpleDraweeView) findViewById(R.id.direct_iv);
        directImage.setOnClickListener(this);
        portraitImage = (SimpleDraweeView) findViewById(R.id.iv_portrait);
        userInfoText = (TextView) findViewById(R.id.user_info_tv);

        goodsNameText = (TextView) findViewById(R.id.goods_name_tv);        // 商品名称
        specInfoView = (SpecInfoView) findViewById(R.id.spec_info_view);    // 商品规格
        priceText = (TextView) findViewById(R.id.price_tv);         // 金额
        priceUnitText = (TextView) findViewById(R.id.price_unit_tv);    // 单位
        childCountText = (TextView) findViewById(R.id.child_count_tv);      // 数量

        iconImage = (SimpleDraweeView) findViewById(R.id.icon_iv);
        iconLayout = (FrameLayout) findViewById(R.id.icon_layout);

        fastInfoLayout = (RelativeLayout) findViewById(R.id.fast_info_rl);
        purchaseCountText = (TextView) findViewById(R.id.purchase_count_tv);    //订货商品采购数量
        purchaseAmountText = (TextView) findViewById(R.id.purchase_amount_tv);  //订货商品采购金额
        remarkEdit = (EditText) findViewById(R.id.child_et);
        childText = (TextView) findViewById(R.id.child_tv);

        itemLayout = (LinearLayout) findViewById(R.id.item_layout);



        // 订货商品的已选商品 供应商 订货总价
        selectedGoodsText = (TextView) findViewById(R.id.purchase_order_selected_goods);        //订货商品
        selectedGoodsLayout = (LinearLayout) findViewById(R.id.purchase_order_selected_goods_ll);

        supplierText = (TextView) findViewById(R.id.purchase_order_supplier);       // 供应商
        supplierLayout = (LinearLayout) findViewById(R.id.purchase_order_supplier_ll);

        totalPriceText = (TextView) findViewById(R.id.purchase_order_total_price);
        totalPriceLayout = (LinearLayout) findViewById(R.id.purchase_order_total_price_ll);


        // remarkEdit输入框监听
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
    }

    @Override
    protected void initData() {
        // The three requests are started one after another without waiting, so their replies can
        // reach their callbacks in any order.
        loadFastInfo();
        loadBusinessTypes();
        loadOrderList();
    }

    private void loadOrderList() { //加载收货地址
        // Lists the addresses of the user returned by MainApplication.getCurrentUser();
        // PurchaseAddressCallback receives this activity along with the result.
        AddressApi.listAddresses(this, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE, new PurchaseAddressCallback(this));
    }

    /**
     * True once an address has come back from the address list; updateAddressViews uses it for the
     * confirm button state.
     */
    private boolean isAddressSelected() {
        return address != null;
    }

    private void loadBusinessTypes() {      // 请求交易方式的网络请求
        TradeApi.listDealTypes(mContext, new PurchaseBusinessTypeCallback2(this));
    }

    private void loadFastInfo() {   // 获取数据
        // Requests the goods details for the category and goods ids read from the launch intent.
        TradeApi.getCategoryWgoods(mContext, categoryId, goodsId, new FastConfirmInfoCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.address_layout:
                // 地址的选择框的点击
                AddressListActivity.startForResult(this, AddressListActivity.REQUEST_NEW_ADDRESS, REQUEST_ADDRESS);
                break;
            case R.id.business_type_ll:     // 交易方式的弹出框
                showBusinessTypePopup();
                break;
            case R.id.confirm_btn:
                // 点击提交按钮，向服务器发送订单数据
                if (address != null) {
                    submitOrder();
                } else {
                    toast("请选择收货地址");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, non-OK results and a null intent are ignored, leaving the current
        // address unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ADDRESS && data != null) {
            address = data.getParcelableExtra(Address.TAG);
            updateAddressViews();
        }
    }

    private void submitOrder() {    // 提交当前订单
        // The loading view goes up before the body is built, and the request's callback receives
        // this activity.
        loadingView.setVisibility(View.VISIBLE);
        JSONObject obj = new JSONObject();      //发送json对象到服务器

        try {
            obj.put("v", "3.4");        // 版本号
            obj.put("userId", String.valueOf(AppPrefs.getUser().userid));
            obj.put("mbtoken", MainApplication.getCurrentUser().mb_token);
            obj.put("ordersLocation", "WGOODS_DETAIL");
            obj.put("wgoodsId",String.valueOf(goodsId));     // 采购商品的ID
            obj.put("catId",String.valueOf(categoryId));
            obj.put("sellerId",String.valueOf(sellerId));
            // For a quantity of 3 this sends "3.0", since the double is converted with
            // String.valueOf.
            obj.put("requireQuantity",String.valueOf(quantity));
            obj.put("dealType",dealType);   // 交易方式
            obj.put("shippingType","SELLER_STOCKUP");
            // Only the selected address's id is sent, not its text.
            obj.put("addrId",String.valueOf(address.itemid));
            obj.put("orderType","FAST");
            // The remark is trimmed, so "  urgent " becomes "urgent", and an empty box sends an
            // empty string.
            obj.put("remark", remarkEdit.getText().toString().trim());  // 备注

            String url = ApiEndpoints.restsBaseUrl + "/na/p/fastadd/worder.service";
            // The request is built with the body, the URL and FastConfirmSubmitCallback, and no
            // reference to it is kept here.
            new JsonRequest(this, obj,url, new FastConfirmSubmitCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Groups a flat row list into one JSON object per seller. A type 1 row opens a fresh object
     * with sellerId and resets the id string and the sums. Each type 2 row appends its cart id
     * plus a comma, adds price times quantity to total and adds its quantity to qua. For child
     * rows 11 (2.5 x 4) and 12 (3 x 2), total is 16.0, qua is 6.0 and ids is "11,12," before the
     * last comma is cut.
     */
    private static JSONArray buildOrdersJson(List<PurchaseOrderParentInfo> orderInfos) { // 创建订单的json数组
        JSONObject obj = new JSONObject();
        JSONArray array = new JSONArray();
        int seq = 0;
        int seller_index = 1;
        String ids = "";
        double total = 0.0;
        double qua = 0.0;
        try {
            for (int i = 0; i < orderInfos.size(); i++) {
                PurchaseOrderParentInfo info = orderInfos.get(i);
                if (info.itemType == 1) {
                    obj = new JSONObject();
                    obj.put("sellerId", info.id_seller);
                    ids = "";
                    qua = 0.0;
                    seller_index = 1;
                    total = 0.0;
                } else if (info.itemType == 2) {
                    seller_index++;
                    ids += String.valueOf(info.id_cart_wgoods)+",";
                    total += info.wgoodsPrice * info.wgoodsQuantity;
                    qua += info.wgoodsQuantity;
                    // Each later child with a non-empty remark overwrites the seller object's
                    // remark, so the last one wins.
                    if (!TextUtils.isEmpty(info.remark))
                        obj.put("remark", info.remark);         // 将备注信息加入到json对象中去
                    if (seller_index == OrderUtils.getChildCount(orderInfos, 0)) {
                        // Drops the trailing comma the loop leaves before the ids are stored.
                        ids = ids.substring(0, ids.length() - 1);
                        obj.put("cartWGoodsIdLst", ids);
                        obj.put("wgoodsTotalAmount", total);
                        obj.put("wgoodsTotalQuantity", qua);
                        array.put(seq, obj);
                        seq++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Starts the screen without expecting a result. These extra keys are the ones initViews reads,
     * so renaming one must be done in both places.
     */
    public static void launch(Context context, double quantity, int catId, int wgoodsId, SourceShipperInfo info, boolean isDirect, String directIcon) { // 启动activity
        Intent intent = new Intent(context, PurchaseOrdersFastConfirmInfoActivity.class);
        intent.putExtra("count", quantity);
        intent.putExtra("catId", catId);
        intent.putExtra("shipperInfo", info);
        intent.putExtra("wgoodsId", wgoodsId);
        intent.putExtra("isDirect", isDirect);
        intent.putExtra("directIcon",directIcon);
        context.startActivity(intent);
    }

    /**
     * Parcelable shipper details read from the "shipperInfo" extra.
     */
    SourceShipperInfo shipperInfo;


    /*
    * 显示交易方式的 布局
    * */
    private void showBusinessTypePopup() {
        // The screen width becomes the popup content's minimum width, so the sheet spans the
        // display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // Dims the activity window while the popup is open; the dismiss listener created below
        // receives this activity.
        setWindowAlpha(0.7f);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_purchase_order_business_type, null);
        GridView businessType_Gv = (GridView) view.findViewById(R.id.business_type_Gv);

        TextView tv = (TextView) view.findViewById(R.id.business_type_tv);
        tv.setText("交易方式");
        // typeRemarkText only exists after this popup has been built, and onBusinessTypes relies
        // on that when it writes a description into it.
        typeRemarkText = (TextView) view.findViewById(R.id.type_remark_tv);
        typeRemarkText.setText("线下交易需要供货商确定具体的货品金额");

        // A fresh adapter over the businessTypes list held by this activity; picks come back
        // through onBusinessTypes.
        businessTypeAdapter = new BusinessTypeAdapter(mContext, businessTypes);
        businessTypeAdapter.setListener(this);
        businessType_Gv.setAdapter(businessTypeAdapter);
        view.setMinimumWidth(screenWidth);


        // 确定和取消按钮的单击事件
        View sureBtn = view.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new PurchaseFastConfirmClickListener(this));
        View canceBtn = view.findViewById(R.id.cancel_btn);
        canceBtn.setOnClickListener(new PurchaseFastConfirmCancelListener(this));

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopDialogAnim);

        //弹出PopWindow
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dismiss listener is attached right after showing and fires on any later dismissal.
        popupWindow.setOnDismissListener(new PurchaseFastConfirmDismissListener(this));
    }

    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha applies to the whole activity window: 1.0 is opaque, and 0.7 keeps 70 percent
        // opacity.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onBusinessTypes(int position, List<PurchaseOrderBusinessType> businessTypes) {   // 选择交易方式
        // position indexes the list passed in by the adapter, which is the parameter, not the
        // businessTypes field.
        dealTypeName = businessTypes.get(position).config_name;
        dealTypeKey = businessTypes.get(position).config_key;
        // The description is replaced only when config_disc is non-empty; otherwise the previous
        // text stays.
        if (!TextUtils.isEmpty(businessTypes.get(position).config_disc)) {
            typeRemarkText.setText(businessTypes.get(position).config_disc);
        }
    }

    protected void updateAddressViews() {       // 更新地址布局
        // Requires address to be non-null, since each of its fields is read straight away.
        addressText.setText(address.address);
        nameText.setText(address.truename);
        phoneText.setText(address.getPhone());
        tipView.setVisibility(View.GONE);
        addressInfoLayout.setVisibility(View.VISIBLE);
        // With an address held, this enables the confirm button.
        confirmButton.setEnabled(isAddressSelected());
    }
}
