/*
 * Shows a confirmation screen for purchase orders picked from the cart and submits them as a fast
 * pre-order. start packs the cart id string and a flat list of seller header rows and goods rows
 * into the intent. initViews reads those two extras back and fills the quantity, supplier and
 * price summaries, and initData binds the list and starts requests for deal types, the user's
 * addresses and the cart goods. An address must arrive through onActivityResult before confirm
 * calls submitOrder, which groups goods per seller with buildPreOrderJson; the deal-type popup
 * reports choices through onBusinessTypes.
 */
package com.lantatia.emulian.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.action.BusinessTypeCallback;
import com.lantatia.emulian.action.MyLinearLayoutManager;
import com.lantatia.emulian.adapter.BusinessTypeAdapter;
import com.lantatia.emulian.adapter.PurchaseOrderConfirmAdapter;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.bean.PurchaseOrderBusinessType;
import com.lantatia.emulian.bean.PurchaseOrderParentInfo;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.net.request.JsonRequest;
import com.lantatia.emulian.utils.OrderUtils;
import com.lantatia.emulian.view.LoadingView;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseOrdersConfirmInfoActivity extends BaseActivity implements View.OnClickListener, BusinessTypeCallback {
    LoadingView          loadingView;
    private View         addressLayout;
    private View         tipView;
    private TextView     addressText;
    private TextView     nameText;
    private TextView     telephoneText;
    TextView typeRemarkText;
    TextView businessTypeText;
    private LinearLayout businessTypeLayout;
    private ImageView businessTypeIcon;
    RecyclerView         recyclerView;
    PurchaseOrderConfirmAdapter orderAdapter;
    private TextView selectedGoodsText;
    private LinearLayout selectedGoodsLayout;
    private TextView supplierText;
    private LinearLayout supplierLayout;
    private TextView totalPriceText;
    private LinearLayout totalPriceLayout;
    private LinearLayout addressContainer;
    private TextView backButton;
    private View         toolbarShadow;
    private TextView confirmButton;

    /**
     * Sent as the request code when opening AddressListActivity; onActivityResult only accepts a
     * result carrying this code.
     */
    public static final int   REQUEST_NEW_ADDRESS = 1; //请求选择收货地址
    public static final int   MODE_NORMAL         = 2;

    Address                 address;
    List<PurchaseOrderParentInfo> purchaseOrders;
    List<PurchaseOrderBusinessType> businessTypes;
    BusinessTypeAdapter businessTypeAdapter;
    public PopupWindow businessTypePopup;
    String                  userName;
    String                  userPhone;
    String                  addressDetail;
    String                  cartGoodsIdList;
    /**
     * Posted as dealType by submitOrder; starts as the offline deal, and onBusinessTypes writes
     * dealTypeName and dealTypeKey, not this field.
     */
    String                  dealType        = "OFFLINE_DEAL";  // 交易模式
    String                  dealTypeName    = "线下交易";          // 交易模式名称
    String                  dealTypeKey     = "OFFLINE_DEAL";
    Context mContext;

    /**
     * The list is cast to Serializable, so the caller must pass a List implementation that is
     * serializable or putting it into the intent fails.
     */
    public static void start(Context context, String cartWGoodsIdLst , List<PurchaseOrderParentInfo> checkedList, String userName, String userPhone, String address) {
        Intent intent = new Intent(context, PurchaseOrdersConfirmInfoActivity.class);
        intent.putExtra("cartWGoodsIdLst", cartWGoodsIdLst);
        intent.putExtra("checkedList", (Serializable) checkedList);
        intent.putExtra("userName", userName);
        intent.putExtra("userPhone", userPhone);
        intent.putExtra("address", address);
        context.startActivity(intent);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_purchase_orders_confirm_info);
        // findViews builds the RecyclerView layout manager from mContext, so it must be set here
        // first.
        mContext=this;
    }

    @Override
    protected void findViews() {
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        tipView = findViewById(R.id.tip_tv);
        addressLayout = findViewById(R.id.addr_layout);
        addressText = (TextView) findViewById(R.id.addr_tv);
        nameText = (TextView) findViewById(R.id.name_tv);
        telephoneText = (TextView) findViewById(R.id.telephone_tv);
        businessTypeText = (TextView) findViewById(R.id.business_type_tv);
        businessTypeLayout = (LinearLayout) findViewById(R.id.business_type_ll);
        businessTypeIcon = (ImageView) findViewById(R.id.business_type_iv);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The list's own size is declared fixed, so adapter content changes do not resize the
        // RecyclerView.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(mContext));
        selectedGoodsText = (TextView) findViewById(R.id.purchase_order_selected_goods);
        selectedGoodsLayout = (LinearLayout) findViewById(R.id.purchase_order_selected_goods_ll);
        supplierText = (TextView) findViewById(R.id.purchase_order_supplier);
        supplierLayout = (LinearLayout) findViewById(R.id.purchase_order_supplier_ll);
        totalPriceText = (TextView) findViewById(R.id.purchase_order_total_price);
        totalPriceLayout = (LinearLayout) findViewById(R.id.purchase_order_total_price_ll);
        backButton = (TextView) findViewById(R.id.back_btn);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        backButton.setOnClickListener(this);
        businessTypeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        initAddressViews();
        // Unchecked cast of the serialized list; every later step treats its elements as
        // PurchaseOrderParentInfo rows with itemType 1 for a seller header and 2 for a goods row.
        purchaseOrders = (List<PurchaseOrderParentInfo>) getIntent().getSerializableExtra("checkedList");
        cartGoodsIdList = getIntent().getStringExtra("cartWGoodsIdLst");
        selectedGoodsText.setText(OrderUtils.getSelectedQuantity(purchaseOrders));
        supplierText.setText(OrderUtils.getSupplierCount(purchaseOrders));
        totalPriceText.setText(OrderUtils.getTotalPrice(purchaseOrders));
    }

    @Override
    protected void initData() {
        // Uses purchaseOrders read in initViews, so initViews must run before this method or the
        // adapter gets null.
        orderAdapter = new PurchaseOrderConfirmAdapter(this, purchaseOrders);
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();
        // The three requests run independently and report to their own callback objects, so no
        // order of replies is assumed here.
        loadBusinessTypes(); //请求业务类型
        loadAddresses();
        loadCartGoods(); //删除购物车已经提交过的产品
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result for any other request code leaves the current address
        // unchanged.
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEW_ADDRESS) {
            if(data != null) {
                address = data.getParcelableExtra(Address.TAG);
                showSelectedAddress();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            // This id belongs to addressContainer, whose listener is set in initAddressViews
            // rather than in findViews.
            case R.id.address_layout:
                //选择地址的方法
                AddressListActivity.startForResult(this, AddressListActivity.REQUEST_NEW_ADDRESS, REQUEST_NEW_ADDRESS);
                break;
            case R.id.confirm_btn:
                // submitOrder dereferences address for addrId, so it is only reached with an
                // address chosen.
                if (address != null) {
                    submitOrder(); //提交订单
                } else {
                    toast("请选择收货地址");
                }
                break;
            case R.id.business_type_ll:
                showBusinessTypePopup(); //选择交易方式
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * 初始化地址布局
     */
    public void initAddressViews() {
        // Looks up the same address views as findViews, then adds the container lookup and its
        // click listener.
        addressContainer = (LinearLayout) findViewById(R.id.address_layout);
        tipView = findViewById(R.id.tip_tv);
        addressLayout = findViewById(R.id.addr_layout);
        addressText = (TextView)findViewById(R.id.addr_tv);
        nameText = (TextView)findViewById(R.id.name_tv);
        telephoneText = (TextView)findViewById(R.id.telephone_tv);
        //默认情况的布局
        tipView.setVisibility(View.VISIBLE);
        addressLayout.setVisibility(View.GONE);
        //设置监听事件
        addressContainer.setOnClickListener(this);
    }

    /**
     * 显示收货地址
     */
    protected void showSelectedAddress() {
        // Requires address to be non-null; onActivityResult calls this only after reading the
        // address from the result.
        addressText.setText(address.address);
        nameText.setText(address.truename);
        telephoneText.setText(address.getPhone());
        tipView.setVisibility(View.GONE);
        addressLayout.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(hasAddress());
    }

    /**
     * 是否存在收货地址
     */
    private boolean hasAddress() {
        return address != null ;
    }

    /**
     * 请求业务类型
     */
    private void loadBusinessTypes() {
        TradeApi.listDealTypes(mContext, new PurchaseBusinessTypeCallback(this));
    }

    private void loadAddresses() {
        // Page 1 with a page size of Integer.MAX_VALUE asks for every address of the current user
        // in a single page.
        AddressApi.listAddresses(this, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE, new AddressListCallback(this));
    }

    /**
     * 删除购物车里面的产品
     */
    private void loadCartGoods() {
        TradeApi.preOrderCartGoods(mContext,cartGoodsIdList, new PurchaseConfirmCallback(this));
    }

    //提交采购预订单
    private void submitOrder(){
        // The loading overlay is shown before the JSON is built.
        loadingView.setVisibility(View.VISIBLE);
        //组装 preOrdersWGoodsInfo
        JSONArray preOrdersWGooodInfo;
        // One array entry per seller group, as produced by buildPreOrderJson.
        preOrdersWGooodInfo = buildPreOrderJson(purchaseOrders);
        JSONObject param = new JSONObject();
        try {
            param.put("v", "3.4");
            param.put("userId", String.valueOf(AppPrefs.getUser().userid));
            param.put("mbtoken", MainApplication.getCurrentUser().mb_token); //必须传用户token
            param.put("addrId", String.valueOf(address.itemid));
            param.put("orderType", "FAST");
            param.put("dealType", dealType);
            param.put("shippingType", "SELLER_STOCKUP");
            param.put("ordersLocation","CART");//标记订单是从购物车发起
            param.put("preOrdersWGooodInfo", preOrdersWGooodInfo);
            String url = ApiEndpoints.restsBaseUrl + "/na/p/fastadd/worder.service";
            // The request, with PurchaseConfirmCallback2 as its callback, is created only when
            // every put above succeeded; a JSONException skips it.
            new JsonRequest(this, param,  url, new PurchaseConfirmCallback2(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择交易方式的 PopupWindow
     */
    private void showBusinessTypePopup() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup content is later given this screen width as its minimum, so with WRAP_CONTENT
        // it still spans the full screen width.
        int width = dm.widthPixels;
        // Dims the whole activity window to 70% opacity while the popup is open.
        setWindowAlpha(0.7f);
        //填充布局
        View view = LayoutInflater.from(this).inflate(R.layout.layout_purchase_order_business_type, null);
        GridView gridView = (GridView) view.findViewById(R.id.business_type_Gv);
        //交易方式
        TextView dealTypeTv = (TextView) view.findViewById(R.id.business_type_tv);
        dealTypeTv.setText("交易方式");
        //交易方式描述
        typeRemarkText = (TextView) view.findViewById(R.id.type_remark_tv);
        typeRemarkText.setText("线下交易需要供货商确定具体的货品金额");
        // A new adapter is built from whatever businessTypes holds at this moment, so choices
        // shown depend on its contents when the popup opens.
        businessTypeAdapter = new BusinessTypeAdapter(mContext, businessTypes);
        businessTypeAdapter.setListener(this); //注册选择交易方式的回调
        gridView.setAdapter(businessTypeAdapter);
        view.setMinimumWidth(width);
        View sureT = view.findViewById(R.id.sure_btn);
        sureT.setOnClickListener(new OrderConfirmClickListener(this));
        View cancelT = view.findViewById(R.id.cancel_btn);
        cancelT.setOnClickListener(new PurchaseOrdersCancelListener(this));
        //创建PopupWindow
        businessTypePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置内容布局
        businessTypePopup.setContentView(view);
        //设置可获取焦点
        businessTypePopup.setFocusable(true);
        //设置是否点击外部消失
        businessTypePopup.setOutsideTouchable(true);
        businessTypePopup.setAnimationStyle(R.style.PopDialogAnim);
        //在指定View的指定位置显示
        businessTypePopup.showAtLocation(businessTypeLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        businessTypePopup.setOnDismissListener(new PurchaseOrdersDismissListener(this));
    }

    /**
     * 组装采购预订单 json
     * @param allpurchaseOrderList 采购预订单中所有产品
     */
    private static JSONArray buildPreOrderJson(List<PurchaseOrderParentInfo> allpurchaseOrderList) {
        // Walks the flat list in order: a header row opens a new seller object and resets the
        // totals, and the following goods rows add to it until the group is complete. Example: a
        // header, then goods with cart ids 11 and 12 at price 5.0 quantity 2 and price 3.0
        // quantity 1, gives cartWGoodsIdLst "11,12", wgoodsTotalAmount 13.0 and
        // wgoodsTotalQuantity 3.0.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        String cartWGoodsIdLst = "";
        int goodsCount = 0;
        double wgoodsTotalAmount = 0;
        double wgoodsTotalQuantity = 0;
        int predordersId = 0;
        int index = 0;
        try {
            for (int i = 0; i < allpurchaseOrderList.size(); i++) {
                PurchaseOrderParentInfo parent1 = allpurchaseOrderList.get(i);
                if (parent1.itemType == 1) {
                    predordersId = parent1.itemId;
                    jsonObject = new JSONObject();
                    jsonObject.put("sellerId", parent1.id_seller);
                    cartWGoodsIdLst = "";
                    // The counter starts at 1 for the header itself, so after n goods rows it
                    // equals n + 1.
                    goodsCount = 1;
                    wgoodsTotalAmount = 0;
                    wgoodsTotalQuantity = 0;
                } else if (parent1.itemType == 2) {
                    goodsCount ++;
                    // Each id is followed by a comma; the last one is stripped when the group is
                    // finished.
                    cartWGoodsIdLst += String.valueOf(parent1.id_cart_wgoods) + ",";//加载购物车id 用逗号隔开
                    wgoodsTotalAmount += parent1.wgoodsPrice * parent1.wgoodsQuantity; //总金额
                    wgoodsTotalQuantity += parent1.wgoodsQuantity; // 数量
                    //添加备注 (非必填)
                    if(!TextUtils.isEmpty(parent1.remark)){
                        // The key is overwritten, so the last non-empty remark in a seller group
                        // is the one sent.
                        jsonObject.put("remark", parent1.remark);
                    }
                    // The group is emitted only when this running count equals what
                    // countGoodsForItem returns for the header's itemId; if they never match, that
                    // seller is left out of the array.
                    if (goodsCount == OrderUtils.countGoodsForItem(allpurchaseOrderList, predordersId) ) {
                        cartWGoodsIdLst = cartWGoodsIdLst.substring(0, cartWGoodsIdLst.length() - 1);//购物车id
                        jsonObject.put("cartWGoodsIdLst", cartWGoodsIdLst);
                        jsonObject.put("wgoodsTotalAmount", wgoodsTotalAmount);
                        jsonObject.put("wgoodsTotalQuantity", wgoodsTotalQuantity);
                        // Groups are written at consecutive indices 0, 1, 2… in list order.
                        jsonArray.put(index, jsonObject);
                        index ++;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * The alpha applies to the activity window, so the page behind the popup fades while the popup
     * keeps its own drawing.
     */
    void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //回调
    @Override
    public void onBusinessTypes(int selected, List<PurchaseOrderBusinessType> businessTypes) {
        // selected indexes into the list the adapter passes back, so it must lie within its
        // bounds.
        dealTypeName = businessTypes.get(selected).config_name;//业务名称
        dealTypeKey = businessTypes.get(selected).config_key;//业务关键字
        // An empty description keeps whatever remark text the popup already shows.
        if(!TextUtils.isEmpty(businessTypes.get(selected).config_disc)){
            typeRemarkText.setText(businessTypes.get(selected).config_disc);
        }
    }

}
