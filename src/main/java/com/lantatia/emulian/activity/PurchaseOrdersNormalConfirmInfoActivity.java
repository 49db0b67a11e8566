/*
 * Confirmation screen for a purchase order of one goods item. The intent carries the count, the
 * category and goods ids, a checked list whose entry 0 holds seller data and entry 1 goods data,
 * and a cart id. Goods data is requested at start and on each resume, and shipping types and
 * addresses are requested once. initPayTypeList builds the deposit pay type list from fastInfo and
 * then requests deposit orders. Confirming needs an address and, for pay type 0, a deposit no
 * larger than the order total; the trading agreement dialog then reports back and submitOrder
 * sends the order.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.BusinessTypeCallback;
import com.lantatia.emulian.adapter.BusinessTypeAdapter;
import com.lantatia.emulian.adapter.DepositPayTypeAdapter;
import com.lantatia.emulian.adapter.GoodsSpecForPurchaseOrderAdapter;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.bean.DepositInfo;
import com.lantatia.emulian.bean.PurchaseOrderBusinessType;
import com.lantatia.emulian.bean.PurchaseOrderFastInfo;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.bean.SourceShipperInfo;
import com.lantatia.emulian.bean.WOrderConfirm;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DecimalUtils;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PurchaseOrdersNormalConfirmInfoActivity extends BaseActivity implements View.OnClickListener, BusinessTypeCallback, DepositPayTypeAdapter.DepositSelectListener {
    public final static int requestAddress = 1;         // 选择收货地址
    public final static int requestTradingAgreement = 2;// 交易协议

    /**
     * Key shared by start, which writes the count, and initViews, which reads it.
     */
    private final static String EXTRA_COUNT = "count";

    /**
     * Purchase quantity, passed to start as its surfDensity argument; it is 0 when the extra is
     * missing.
     */
    double count;
    /**
     * -1 when the extra is missing; catId and wgoodsId go with the goods, deposit order and
     * purchase requests.
     */
    int catId;
    int wgoodsId;


    Address selectedAddress;        // 选择的地址
    /**
     * Set by showGoodsInfo from checked-list entry 0; stays 0 until then and is sent as is by
     * submitOrder.
     */
    private int sellerId;           // 卖家ID


    // 选择的商品列表
    List<PurchaseOrderParentInfo> checkedList;
    /**
     * Read from the intent (-1 if absent) and sent as text with the purchase.
     */
    private int cartWGoodsId;

    LoadingView loadingView;        // 网络加载提示
    LinearLayout goodsInfoLayout;   // 商品信息布局
    private View tipTv;             // 选择收货地址布局提示
    private View addrLayout;        // 收货地址布局
    private TextView addrTv;        // 收货地址
    private TextView nameTv;        // 收货人姓名
    private TextView telephoneTv;   // 收货人手机号
    private ListView payTypeListView;// 支付方式列表

    private LinearLayout addressLayout; // 选择地址布局

    private SimpleDraweeView goodsIconIv;

    private SimpleDraweeView sellerThumbIv;// 卖家头像
    private TextView sellerNameTv;          // 卖家姓名布局

    private FrameLayout iconLayout;             // 图标布局
    private SimpleDraweeView goodsThumbIv;      // 商品图片
    private TextView goodsNameTv;               // 商品名称
    private SpecInfoView specInfoView;          // 规格信息布局
    private TextView priceTv;                   // 商品价格
    private TextView priceUnitTv;               // 单位
    private TextView childCountTv;              // 采购数量
    private RelativeLayout fastInfoLayout;
    private TextView purchaseCountTv;
    private TextView unusedTv;
    private TextView purchaseAmountTv;
    private TextView unusedTvD;
    private EditText childEditText;
    private TextView unusedTvE;
    /**
     * Hidden by showGoodsInfo.
     */
    LinearLayout childEditLayout;
    private LinearLayout unusedLayoutF;
    private LinearLayout itemLayout;
    private TextView unusedTvG;
    private RelativeLayout unusedLayoutH;
    private TextView selectedGoodsTv;           // 选择的商品布局
    private LinearLayout selectedGoodsLayout;
    private TextView supplierTv;
    private LinearLayout supplierLayout;
    private TextView totalPriceTv;              // 总价
    private LinearLayout totalPriceLayout;
    private ImageView deliveryTypeIv;           // 查看发货方式
    TextView deliveryTypeTv;                    // 发货方式
    LinearLayout deliveryTypeLayout;            // 发货方式布局
    private TextView backBtn;                   // 返回
    private TextView confirmBtn;                // 确认生成订单或者去付款
    LinearLayout confirmBtnLayout;              // 确认生成订单布局

    private View toolbarShadow;

    /**
     * Assigned in setContentView; the loads and adapters below use it, so they depend on that
     * having run first.
     */
    Context mContext;
    WOrderConfirm orderConfirm; // 订单确认信息
    SourceShipperInfo sourceShipperInfo;
    /**
     * initPayTypeList reads its allowed pay types and submitOrder its price, so it must be set
     * before either runs.
     */
    PurchaseOrderFastInfo fastInfo;     // 快速采购信息
    List<DepositInfo> depositList;      // 订金的数据列表 list

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_orders_normal_confirm_info);
        mContext = this;
    }

    /**
     * Sent unchanged as the seller type in submitOrder.
     */
    String sellerType = "SELLER_STOCKUP";//卖家类型
    private DepositPayTypeAdapter payTypeAdapter;
    /**
     * configName and configKey start as the default shipping option and are replaced in
     * onBusinessTypes when a type is tapped in the popup.
     */
    String configName = "货主装车";//运输方式
    String configKey = "SELLER_STOCKUP";//运输方式key
    /**
     * Deposit as amount text. It is set from the first deposit in updateDepositList or by
     * onEarnestSelected, checked against the order total on confirm, and sent with the purchase.
     */
    private String depositAmount;//定金
    List<PurchaseOrderBusinessType> businessTypes;
    BusinessTypeAdapter businessTypeAdapter;
    /**
     * Belongs to the popup most recently built; onBusinessTypes writes to it, so it is only set
     * once showBusinessTypePopup has run.
     */
    TextView remarkTv;
    private boolean enabledFlag;
    private String goodsIconUrl;

    /**
     * Looks up the address, shipping, summary and button views, sets the confirm label, and wires
     * back, the shipping icon and confirm to onClick. initViews looks up several of the same ids
     * again and assigns the same fields.
     */
    @Override
    protected void findViews() {
        tipTv = findViewById(R.id.tip_tv);
        addrLayout = findViewById(R.id.addr_layout);
        addrTv = (TextView) findViewById(R.id.addr_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        telephoneTv = (TextView) findViewById(R.id.telephone_tv);
        deliveryTypeTv = (TextView) findViewById(R.id.delivery_type_tv);
        deliveryTypeIv = (ImageView) findViewById(R.id.delivery_type_iv);
        deliveryTypeLayout = (LinearLayout) findViewById(R.id.delivery_type_ll);
        selectedGoodsTv = (TextView) findViewById(R.id.purchase_order_selected_goods);
        selectedGoodsLayout = (LinearLayout) findViewById(R.id.purchase_order_selected_goods_ll);
        supplierTv = (TextView) findViewById(R.id.purchase_order_supplier);
        supplierLayout = (LinearLayout) findViewById(R.id.purchase_order_supplier_ll);
        totalPriceTv = (TextView) findViewById(R.id.purchase_order_total_price);
        totalPriceLayout = (LinearLayout) findViewById(R.id.purchase_order_total_price_ll);
        backBtn = (TextView) findViewById(R.id.back_btn);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
        confirmBtn.setText("去支付");
        confirmBtnLayout = (LinearLayout) findViewById(R.id.confirm_btn_ll);
        goodsInfoLayout = (LinearLayout) findViewById(R.id.goods_info_ll);
        payTypeListView = (ListView) findViewById(R.id.pay_type_lv);
        backBtn.setOnClickListener(this);
        deliveryTypeIv.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    /**
     * Starts three separate requests; each callback fills its part of the screen when its reply
     * arrives. onResume calls loadParentInfo too, so goods data is also reloaded on each return to
     * the screen.
     */
    @Override
    protected void initData() {
        loadParentInfo();
        loadBusinessTypes();
        loadDepositList();
    }

    @Override
    protected void initViews() {

        // Missing int extras become -1 and a missing count becomes 0.
        Intent intent = getIntent();
        this.count = intent.getDoubleExtra(EXTRA_COUNT, 0);
        catId = intent.getIntExtra("catId", -1);
        wgoodsId = intent.getIntExtra("wgoodsId", -1);
        // Unchecked cast of the serialized list; showGoodsInfo later needs at least two entries.
        checkedList = (List<PurchaseOrderParentInfo>) intent.getSerializableExtra("checkedList");
        cartWGoodsId = intent.getIntExtra("cartWGoodsId", -1);

        loadingView = (LoadingView) findViewById(R.id.loading_view);
        this.addressLayout = (LinearLayout) findViewById(R.id.address_layout);
        tipTv = findViewById(R.id.tip_tv);
        addrLayout = findViewById(R.id.addr_layout);
        addrTv = (TextView) findViewById(R.id.addr_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        telephoneTv = (TextView) findViewById(R.id.telephone_tv);
        // The prompt shows instead of the address block until showSelectedAddress swaps them.
        tipTv.setVisibility(View.VISIBLE);
        addrLayout.setVisibility(View.GONE);
        this.addressLayout.setOnClickListener(this);

        this.goodsIconIv = (SimpleDraweeView) findViewById(R.id.direct_iv);
        this.goodsIconIv.setOnClickListener(this);

        this.sellerThumbIv = (SimpleDraweeView) findViewById(R.id.iv_portrait);
        this.sellerNameTv = (TextView) findViewById(R.id.user_info_tv);
        this.goodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
        this.specInfoView = (SpecInfoView) findViewById(R.id.spec_info_view);
        this.priceTv = (TextView) findViewById(R.id.price_tv);
        this.priceUnitTv = (TextView) findViewById(R.id.price_unit_tv);
        this.childCountTv = (TextView) findViewById(R.id.child_count_tv);
        this.goodsThumbIv = (SimpleDraweeView) findViewById(R.id.icon_iv);
        this.iconLayout = (FrameLayout) findViewById(R.id.icon_layout);
        this.fastInfoLayout = (RelativeLayout) findViewById(R.id.fast_info_rl);
        this.purchaseCountTv = (TextView) findViewById(R.id.purchase_count_tv);
        this.purchaseAmountTv = (TextView) findViewById(R.id.purchase_amount_tv);
        this.childEditText = (EditText) findViewById(R.id.child_et);
        this.childEditLayout = (LinearLayout) findViewById(R.id.child_et_ll);
        this.itemLayout = (LinearLayout) findViewById(R.id.item_layout);
        this.selectedGoodsTv = (TextView) findViewById(R.id.purchase_order_selected_goods);
        this.selectedGoodsLayout = (LinearLayout) findViewById(R.id.purchase_order_selected_goods_ll);
        this.supplierTv = (TextView) findViewById(R.id.purchase_order_supplier);
        this.supplierLayout = (LinearLayout) findViewById(R.id.purchase_order_supplier_ll);
        this.totalPriceTv = (TextView) findViewById(R.id.purchase_order_total_price);
        this.totalPriceLayout = (LinearLayout) findViewById(R.id.purchase_order_total_price_ll);
    }

    private void loadDepositList() {
        // Requests the current user's addresses with 1 and Integer.MAX_VALUE as the paging
        // arguments; AddressLoadCallback2 gets the reply.
        AddressApi.listAddresses(this, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE, new AddressLoadCallback2(this));

    }

    // 查询快速采购信息
    private void loadFastInfo() {
        // PurchaseOrderConfirmCallback receives the deposit orders for this category and goods
        // pair.
        TradeApi.listDepositOrders(this, this.catId, this.wgoodsId, new PurchaseOrderConfirmCallback(this));
    }

    // 展示商品信息
    final void showGoodsInfo() {
        goodsInfoLayout.setVisibility(View.VISIBLE);
        confirmBtnLayout.setVisibility(View.VISIBLE);
        childEditLayout.setVisibility(View.GONE);
        // Entry 0 carries the seller fields and entry 1 the goods fields; a list with fewer than
        // two entries throws IndexOutOfBoundsException here.
        PurchaseOrderParentInfo parentInfo = checkedList.get(0);
        PurchaseOrderParentInfo childInfo = checkedList.get(1);
        sellerId = parentInfo.id_seller;
        FrescoUtil.setImageUrl(sellerThumbIv, parentInfo.thumb_seller);
        sellerNameTv.setText(parentInfo.name_seller);
        FrescoUtil.setImageUrl(goodsThumbIv, childInfo.wgoodsThumb);
        goodsNameTv.setText(childInfo.wgoodsTitle);

        GoodsSpecForPurchaseOrderAdapter specAdapter = new GoodsSpecForPurchaseOrderAdapter(mContext);
        specInfoView.setAdapter(specAdapter);
        specAdapter.setSpecs(childInfo.wgoods_spec_key, childInfo.wgoods_spec_value);

        priceTv.setText(MoneyUtils.formatPrice(String.valueOf(childInfo.wgoodsPrice)) + "元/");
        priceUnitTv.setText(childInfo.wgoodsUnit);

        // 采购数量
        DecimalUtils.setFormattedText(count, purchaseCountTv);

        // 订单金额
        purchaseAmountTv.setText(DecimalUtils.formatTwoDecimal(count * childInfo.wgoodsPrice / 100));

        DecimalUtils.setFormattedText(count, childCountTv);
        // 选择的商品
        DecimalUtils.setFormattedText(count, selectedGoodsTv);

        // 供货商
        supplierTv.setText("1");

        // 总计
        totalPriceTv.setText(DecimalUtils.formatTwoDecimal(count * childInfo.wgoodsPrice / 100));

        // The icon is loaded with Glide and made visible only when wgoodsIcon is non-empty;
        // otherwise its visibility stays as the layout sets it.
        if (!TextUtils.isEmpty(childInfo.wgoodsIcon)){
            Glide.with(mContext).load(childInfo.wgoodsIcon).into(goodsIconIv);
            goodsIconIv.setVisibility(View.VISIBLE);
        }

    }

    // 更新可用订金列表
    protected void updateDepositList(List<DepositInfo> deposits) {
        if (deposits != null && deposits.size() > 0 ) {
            this.depositAmount = deposits.get(0).depositeAmount;
        }else {
            DepositInfo deposit = new DepositInfo();
            deposit.depositeAmount = this.depositAmount;
            deposits = new ArrayList<>();
            deposits.add(deposit);
        }

        this.payTypeAdapter.setDeposits(deposits);
    }

    //视图显示的时候
    @Override
    public void onResume() {
        // Runs each time the screen returns, for example after the address picker or the agreement
        // dialog, and shows the loading view again.
        super.onResume();
        loadParentInfo();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    // 初始化支付方式列表
    final void initPayTypeList() {
        // fastInfo must be set before this line, since its allowed pay types build the adapter.
        payTypeAdapter = new DepositPayTypeAdapter(this.mContext, fastInfo.allowWPayType);
        // This activity receives deposit selections through onEarnestSelected.
        payTypeAdapter.setCallback(this);
        // Null seeds a single placeholder row holding the current depositAmount.
        updateDepositList(null);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.divider_color)));
        payTypeListView.setDividerHeight(1);

        // Deposit orders are requested only after the adapter exists, so their reply can fill it.
        loadFastInfo();
    }

    @Override
    public void onCleared() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled. An address pick stores the parcelable Address and
        // shows it, and a null data intent is ignored. An OK reply under requestTradingAgreement
        // submits the order straight away.
        if (resultCode == RESULT_OK) {
            if (requestCode == requestAddress) {
                if (data != null) {
                    selectedAddress = (Address) data.getParcelableExtra(Address.TAG);
                    showSelectedAddress();
                }
            } else if (requestCode == requestTradingAgreement) {
                submitOrder();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout://地址栏点击
                AddressListActivity.startForResult(this, AddressListActivity.REQUEST_NEW_ADDRESS, requestAddress);
                break;

            case R.id.back_btn://返回
                finish();
                break;

            case R.id.confirm_btn://确定点击
                // Confirm is refused without a chosen address, so submitOrder can read
                // selectedAddress.itemid.
                if (!hasAddress()) {
                    toast("请选择收货地址");
                    return;
                }

                WPayTypeInfo payType = payTypeAdapter.getSelectedPayType();

                // For pay type 0 the deposit may not exceed the order total. The deposit is yuan
                // text and wgoodsPrice is fen, so the total is count times wgoodsPrice / 100.
                // compare returning 1 means the first amount is larger.
                if (payType.wPayType == 0 && MoneyUtils.compare(depositAmount, String.valueOf(count * checkedList.get(1).wgoodsPrice / 100)) == 1) {
                    // Example: count 10 and wgoodsPrice 500 give a total of 50.0, so a deposit of
                    // 60 ends here, while a deposit of 50 passes.
                    toast("订金金额不能超出订单总额");
                    return;
                }

                // The dialog's RESULT_OK reply under requestTradingAgreement makes
                // onActivityResult call submitOrder. overridePendingTransition(0, 0) turns off the
                // opening animation.
                TradingAgreementDialog.startForResult(this, requestTradingAgreement);
                overridePendingTransition(0, 0);
                break;
            // The shipping icon and its row both open the shipping type popup.
            case R.id.delivery_type_iv:// 发货类型
            case R.id.delivery_type_ll:
                showBusinessTypePopup();
                break;
        }
    }

    private boolean hasAddress() {
        return selectedAddress != null;
    }

    // 提交订单
    protected void submitOrder() {
        waitingSomething("正在提交订单...");
        WPayTypeInfo info = payTypeAdapter.getSelectedPayType();

        // Amounts are sent as text. count goes through String.valueOf of the double, so 2.5
        // becomes "2.5". The total is fastInfo.price times count via MoneyUtils and is then
        // formatted, whereas the screen and the confirm check use wgoodsPrice from checked-list
        // entry 1. The -1 and null arguments are fixed values, and PurchaseOrderSubmitCallback
        // receives the reply together with the chosen pay type.
        TradeApi.createPurchase(this, this.wgoodsId, this.catId, MainApplication.getCurrentUser().userid, sellerId,
                String.valueOf(selectedAddress.itemid), String.valueOf(this.count), -1,
                depositAmount,
                MoneyUtils.formatPrice(MoneyUtils.multiply(String.valueOf(fastInfo.price), String.valueOf(count))),
                info.wPayType, String.valueOf(cartWGoodsId), this.sellerType, null,
                new PurchaseOrderSubmitCallback(this, info)
        );
    }

    // 在界面上显示选择的地址
    protected void showSelectedAddress() {
        // selectedAddress must be non-null here; onActivityResult sets it from the picker result
        // just before calling this.
        addrTv.setText(selectedAddress.address);
        nameTv.setText(selectedAddress.truename);
        telephoneTv.setText(selectedAddress.getPhone());
        tipTv.setVisibility(View.GONE);
        addrLayout.setVisibility(View.VISIBLE);
        confirmBtn.setEnabled(hasAddress());
    }

    /**
     * surfDensity is stored as the purchase count. The list must be Serializable at runtime or the
     * cast throws ClassCastException; the second put writes the same key again.
     */
    public static void start(Context context, double surfDensity, int catId, int wgoodsId, List<PurchaseOrderParentInfo> checkedList, int cartWGoodsId) {
        Intent intent = new Intent(context, PurchaseOrdersNormalConfirmInfoActivity.class);
        intent.putExtra(EXTRA_COUNT, surfDensity);
        intent.putExtra("catId", catId);
        intent.putExtra("wgoodsId", wgoodsId);
        intent.putExtra("checkedList", (Serializable) checkedList);
        intent.putExtra("checkedList", (Serializable) checkedList);
        intent.putExtra("cartWGoodsId", cartWGoodsId);
        context.startActivity(intent);
    }

    public PopupWindow popupWindow;

    /**
     * Builds a new full-width popup at the bottom of the screen each time, with a fresh adapter
     * over businessTypes, which must hold the loaded shipping types. The window is dimmed to 0.7
     * alpha while it shows; sure and cancel get their own listeners, and
     * PurchaseConfirmDismissListener handles dismissal.
     */
    private void showBusinessTypePopup() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels; // 屏幕的宽度
        // 设置背景半透明
        setWindowAlpha(0.7f);
        View layout = LayoutInflater.from(this).inflate(R.layout.layout_purchase_order_business_type, null);
        GridView businessTypeGv = (GridView) layout.findViewById(R.id.business_type_Gv);
        remarkTv = (TextView) layout.findViewById(R.id.type_remark_tv);
        remarkTv.setText("需要与卖家确认具体的运输方式");
        businessTypeAdapter = new BusinessTypeAdapter(mContext, businessTypes);
        businessTypeAdapter.setListener(this);
        businessTypeGv.setAdapter(businessTypeAdapter);
        layout.setMinimumWidth(screenW);
        layout.findViewById(R.id.sure_btn).setOnClickListener(new ConfigSelectClickListener(this));
        layout.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissClickListener(this));
        // The true focusable flag together with setOutsideTouchable lets outside taps and the back
        // key close the popup.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(layout);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopDialogAnim);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  //显示popupWindow
        popupWindow.setOnDismissListener(new PurchaseConfirmDismissListener(this));
    }

    // 设置屏幕背景透明
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Reads the list the adapter passes, not the businessTypes field. The remark changes only when
     * the tapped type has a non-empty description, so otherwise the previous text stays.
     */
    @Override
    public void onBusinessTypes(int position, List<PurchaseOrderBusinessType> businessTypes) {
        configName = businessTypes.get(position).config_name;
        configKey = businessTypes.get(position).config_key;
        if (!TextUtils.isEmpty(businessTypes.get(position).config_disc))
            remarkTv.setText(businessTypes.get(position).config_disc);
    }

    private void loadBusinessTypes() {
        // Fully qualified because the imported BusinessTypeCallback is the action interface this
        // activity implements; the class in this package is the one built with this activity as
        // the request callback.
        TradeApi.listShippingTypes(mContext, new com.lantatia.emulian.activity.BusinessTypeCallback(this));
    }

    // 加载快速采购数据
    private void loadParentInfo() {
        // The loading view shows before each request; ConfirmInfoCallback receives the goods data
        // for catId and wgoodsId.
        loadingView.setVisibility(View.VISIBLE);
        TradeApi.getCategoryWgoods(mContext, catId, wgoodsId, new ConfirmInfoCallback(this));
    }

    @Override
    public void onEarnestSelected(String payAmount) {
        // TextUtils.equals also treats two nulls as equal, so an unchanged selection leaves
        // depositAmount as it is.
        if (!TextUtils.equals(depositAmount, payAmount))
            this.depositAmount = payAmount;
    }
}
