/*
 * Confirms a purchase of the item passed in the intent. It shows the item, takes a quantity, lets
 * the user pick a payment type, deposit, coupon and address, and after the trading agreement
 * returns OK sends everything through TradeApi.createPurchase. Several pieces share state:
 * depositAmount, coupon, address and the pay type selected in payTypeAdapter are read by the
 * coupon checks, the total display and the submit call. Setup order matters because initPayTypes
 * seeds the adapter and deposit before the network loads start. Each later change to quantity,
 * deposit or coupon re-validates the coupon and then recomputes the total.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.CouponAdapter;
import com.lantatia.emulian.adapter.DepositPayTypeAdapter;
import com.lantatia.emulian.api.AddressApi;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.bean.Address;
import com.lantatia.emulian.bean.CouponInfo;
import com.lantatia.emulian.bean.DepositInfo;
import com.lantatia.emulian.bean.MetaSourceInfo;
import com.lantatia.emulian.bean.SourceImage;
import com.lantatia.emulian.bean.WOrderConfirm;
import com.lantatia.emulian.bean.WPayTypeInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.ImageUrlUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.PriceUnitFormatter;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;
import com.lantatia.emulian.view.spec.SpecInfoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseActivity implements DepositPayTypeAdapter.DepositSelectListener {
    /**
     * Extra keys written by the two start helpers and read back in initData.
     */
    private static final String KEY_SOURCE_INFO = "key_source_info";
    private static final String KEY_CAT_ID = "key_cat_id";
    private static final String KEY_W_PURCHASE_ID = "key_w_purchase_id";
    private static final String KEY_QUANTITY = "key_quantity";
    /**
     * Request codes matched in onActivityResult.
     */
    public static final int REQUEST_ADDRESS = 1;
    public static final int REQUEST_AGREEMENT = 2;
    /**
     * Purchase id from startWithPurchase. It stays -1 when started through startWithQuantity and
     * is passed to createPurchase as is.
     */
    private int wPurchaseId;

    private View addrLayout;
    private TextView addrTv;
    private TextView nameTv;
    private TextView telephoneTv;
    private TextView sourceNameTv;
    private SpecInfoView specInfoView;
    private TextView priceTv;
    private EditText quantityEt;
    private TextView unitTv;
    private TextView totalTv;
    private SimpleDraweeView iconIv;
    private ListView payTypeLv;
    ViewGroup couponLayout;
    TextView couponSelectTv;
    ImageView couponCloseIv;
    Button submitBtn;

    int catId;
    /**
     * Deposit as a money string. applyDeposits seeds it, onEarnestSelected replaces it, and the
     * coupon checks, the total and the submitted order all read it.
     */
    private String depositAmount;

    Address address;
    private DepositPayTypeAdapter payTypeAdapter;
    MetaSourceInfo sourceInfo;

    WOrderConfirm orderConfirm;
    List<CouponInfo> coupons;
    /**
     * Currently chosen coupon, or null. It is cleared when the quantity or deposit no longer
     * supports it.
     */
    CouponInfo coupon;
    private View tipView;

    public static void startWithPurchase(Context context, MetaSourceInfo meta, int catId, int purchaseId) {
        Intent i = new Intent(context, OrderConfirmActivity.class);
        i.putExtra(KEY_SOURCE_INFO, meta);
        i.putExtra(KEY_CAT_ID, catId);
        i.putExtra(KEY_W_PURCHASE_ID, purchaseId);
        context.startActivity(i);
    }

    /**
     * Unlike startWithPurchase, the quantity preset here locks the quantity field in initData.
     */
    public static void startWithQuantity(Context context, MetaSourceInfo meta, int catId, String quantity) {
        Intent i = new Intent(context, OrderConfirmActivity.class);
        i.putExtra(KEY_SOURCE_INFO, meta);
        i.putExtra(KEY_CAT_ID, catId);
        i.putExtra(KEY_QUANTITY, quantity);
        context.startActivity(i);
    }

    @Override
    protected void findViews() {
        tipView = findViewById(R.id.tip_tv);
        addrLayout = findViewById(R.id.addr_layout);
        addrTv = (TextView) findViewById(R.id.addr_tv);
        nameTv = (TextView) findViewById(R.id.name_tv);
        telephoneTv = (TextView) findViewById(R.id.telephone_tv);
        sourceNameTv = (TextView) findViewById(R.id.source_name_tv);
        specInfoView = (SpecInfoView) findViewById(R.id.spec_info_view);
        priceTv = (TextView) findViewById(R.id.price_tv);
        iconIv = (SimpleDraweeView) findViewById(R.id.icon_iv);
        quantityEt = (EditText) findViewById(R.id.quantity_et);
        unitTv = (TextView) findViewById(R.id.unit_tv);
        payTypeLv = (ListView) findViewById(R.id.pay_type_lv);
        couponLayout = (ViewGroup) findViewById(R.id.coupon_layout);
        couponSelectTv = (TextView) findViewById(R.id.coupon_select_tv);
        couponCloseIv = (ImageView) findViewById(R.id.coupon_close_iv);
        totalTv = (TextView) findViewById(R.id.total_tv);
        submitBtn = (Button) findViewById(R.id.submit_btn);
    }

    @Override
    protected void initData() {
        // Missing int extras fall back to -1.
        catId = getIntent().getIntExtra(KEY_CAT_ID, -1);
        wPurchaseId = getIntent().getIntExtra(KEY_W_PURCHASE_ID, -1);
        sourceInfo = getIntent().getParcelableExtra(KEY_SOURCE_INFO);

        // Must run before the loads and the quantity preset, because it creates payTypeAdapter and
        // sets depositAmount, which later code dereferences.
        initPayTypes();

        showSourceInfo();
        loadCoupons();
        loadSourceInfo();
        loadDeposits();

        String quantity = getIntent().getStringExtra(KEY_QUANTITY);
        // A non-empty preset quantity is shown and made read-only. An absent or empty one leaves
        // the field editable.
        if (!TextUtils.isEmpty(quantity)) {
            quantityEt.setText(quantity);
            quantityEt.setEnabled(false);
        }
    }

    private void initPayTypes() {
        payTypeAdapter = new DepositPayTypeAdapter(mContext, sourceInfo.allowWPayType);
        payTypeAdapter.setCallback(this);
        // Passing null installs one default deposit taken from sourceInfo before any server list
        // arrives.
        applyDeposits(null);
        payTypeLv.setAdapter(payTypeAdapter);
        payTypeLv.setDivider(new ColorDrawable(ContextCompat.getColor(mContext, R.color.divider_color)));
        payTypeLv.setDividerHeight(1);
    }

    @Override
    protected void initViews() {
        couponLayout.setOnClickListener(this);
        couponCloseIv.setOnClickListener(this);
        tipView.setVisibility(View.VISIBLE);
        addrLayout.setVisibility(View.GONE);
        quantityEt.setFilters(new InputFilter[]{new DecimalInputFilter(999999.9999, 4)});
        quantityEt.addTextChangedListener(new QuantityWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, so dismissing the agreement does not submit the order.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case OrderConfirmActivity.REQUEST_ADDRESS: // address selected
                if (data == null) return;
                address = data.getParcelableExtra(Address.TAG);
                showAddress();
                break;

            case OrderConfirmActivity.REQUEST_AGREEMENT: // 确认协议
                submitOrder();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                AddressListActivity.startForResult(this, AddressListActivity.REQUEST_NEW_ADDRESS, OrderConfirmActivity.REQUEST_ADDRESS);
                break;

            case R.id.coupon_layout:
                // select the coupon to use
                if (quantityEt.getText().toString().trim().length() < 1) {
                    toast("请填写求购数量");
                } else if (!(Double.parseDouble(quantityEt.getText().toString().trim()) > 0)) {
                    toast("求购数量必须大于0");
                } else if (payTypeAdapter.getSelectedPayType() == null) {
                    toast("请选择付款方式");
                } else
                    showCouponDialog();
                break;

            case R.id.coupon_close_iv:
                clearCoupon();
                refreshTotal();
                break;

            case R.id.submit_btn:
                // With wPayType 0, a deposit above price × quantity is refused. For example, a
                // deposit of 60 against 10 × 5 = 50 makes compare return 1 and shows a toast.
                // Otherwise the agreement dialog opens, and its OK result leads to submitOrder.
                if (payTypeAdapter.getSelectedPayType().wPayType == 0 && MoneyUtils.compare(depositAmount, MoneyUtils.multiply(quantityEt.getText().toString().trim(), sourceInfo.priceVal)) == 1){
                    toast("订金金额不能超出订单总额");
                } else {
                    TradingAgreementDialog.startForResult(this, OrderConfirmActivity.REQUEST_AGREEMENT);
                    overridePendingTransition(0, 0);
                }
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_confirm);
    }

    /**
     * Drops the coupon when it no longer fits. For example, quantity 10 at price 5 gives a total
     * of 50; a deposit of 20 plus a coupon of 40 is 60, which exceeds 50, so the coupon is
     * cleared. It is also cleared when 50 is below the coupon's limitedAmount, or when the
     * quantity is empty.
     */
    final void checkCouponAmount() {
        if (coupon == null) return;
        if (quantityEt.getText().toString().trim().isEmpty()) {
            clearCoupon();
            return;
        }

        String total = MoneyUtils.multiply(quantityEt.getText().toString().trim(), sourceInfo.priceVal);
        // With wPayType 1 the deposit counts as zero, so only the coupon amount must fit within
        // the total.
        String couponAmount = payTypeAdapter.getSelectedPayType().wPayType == 1 ? "0" : depositAmount;
        if (MoneyUtils.compare(total, MoneyUtils.add(couponAmount, coupon.amount)) == -1 || MoneyUtils.compare(total, coupon.limitedAmount) == -1) {
            clearCoupon();
        }
    }

    private void loadDeposits() {
        // Fetches the coupon list through TradeApi.listCoupons.
        TradeApi.listCoupons(this, new CouponListCallback(this));
    }

    private void loadCoupons() {
        // Fetches the current user's addresses from page 1 with Integer.MAX_VALUE as the page
        // size, so all of them arrive in one response.
        AddressApi.listAddresses(this, MainApplication.getCurrentUser().username, 1, Integer.MAX_VALUE, new OrderConfirmAddressCallback(this));
    }

    private void loadSourceInfo() {
        // Lists deposit orders for this category and the item's wgoodsId.
        TradeApi.listDepositOrders(this, catId, sourceInfo.wgoodsId, new OrderListCallback(this));
    }

    /**
     * Asks the server to confirm the chosen coupon against itemId. Does nothing when no coupon is
     * selected.
     */
    final void checkCouponUsage(int itemId) {
        if (coupon == null) return;
        TradeApi.confirmItem(mContext, coupon.couponId, itemId, new OrderConfirmCallback(this));
    }

    /**
     * Hiding the close icon and blanking the text keep the coupon row in step with coupon being
     * null.
     */
    private void clearCoupon() {
        couponCloseIv.setVisibility(View.GONE);
        coupon = null;
        couponSelectTv.setText(null);
    }

    @Override
    public void onCleared() {
        checkCouponAmount();
        refreshTotal();
    }

    /**
     * Reached only after the agreement returns OK. It needs address to be set, since
     * address.itemid is read directly. The order carries priceVal × quantity as the formatted
     * total, together with depositAmount and a coupon that may be null.
     */
    protected void submitOrder() {
        waitingSomething("正在提交订单...");
        WPayTypeInfo payType = payTypeAdapter.getSelectedPayType();
        TradeApi.createPurchase(this, sourceInfo.wgoodsId, catId, MainApplication.getCurrentUser().userid,
                sourceInfo.userId, String.valueOf(address.itemid), quantityEt.getText().toString().trim(),
                wPurchaseId, depositAmount, MoneyUtils.format(MoneyUtils.multiply(sourceInfo.priceVal, quantityEt.getText().toString().trim())), payType.wPayType, "",
                "", coupon, new SubmitOrderCallback(this, payType));
    }

    protected void showSourceInfo() {
        sourceNameTv.setText(sourceInfo.pcatname + " " + sourceInfo.catname);
        priceTv.setText(sourceInfo.price);
        String url = "";
        List<SourceImage> images = sourceInfo.images;
        // Only the first image is used. With no images an empty url goes to the scaler.
        if (images != null && images.size() > 0) {
            url = sourceInfo.images.get(0).fileurl;
        }
        FrescoUtil.setImageUrl(iconIv, ImageUrlUtils.getScaledUrl(url, 360, 240));
        specInfoView.setKey(1);
        specInfoView.setData(sourceInfo.meta_worderGrp_name, sourceInfo.meta_worderGrp_value);
        // The item's own pUnit wins. Otherwise the unit comes from the category id.
        unitTv.setText(!TextUtils.isEmpty(sourceInfo.pUnit) ? sourceInfo.pUnit : PriceUnitFormatter.getUnit(mContext, catId));
    }

    /**
     * With wPayType 0 the payable amount shown is the deposit alone. Otherwise it is price ×
     * quantity minus the coupon, for example 5 × 10 − 8 = 42. Nothing changes when no pay type is
     * selected, and an empty quantity clears the text.
     */
    public void refreshTotal() {
        if (payTypeAdapter.getSelectedPayType() == null) return;
        if (payTypeAdapter.getSelectedPayType().wPayType == 0) {
            totalTv.setText(String.format(getString(R.string.real_paid_), MoneyUtils.format(depositAmount)));
        } else {
            String quantity = quantityEt.getText().toString().trim();
            String coupon = this.coupon == null ? "0" : this.coupon.amount;
            totalTv.setText(TextUtils.isEmpty(quantity) ? null : String.format(mContext.getString(R.string.real_paid_), MoneyUtils.format(MoneyUtils.subtract(MoneyUtils.multiply(sourceInfo.priceVal, quantity), coupon))));
        }
    }

    protected void showAddress() {
        addrTv.setText(address.address);
        nameTv.setText(address.truename);
        telephoneTv.setText(address.getPhone());
        tipView.setVisibility(View.GONE);
        addrLayout.setVisibility(View.VISIBLE);
        // Choosing an address re-evaluates whether submitting is allowed.
        submitBtn.setEnabled(canSubmit());
    }

    final boolean canSubmit() {
        // The length test comes before parsing, so an empty field never reaches
        // Double.parseDouble.
        return address != null && quantityEt.getText().toString().trim().length() > 0 && Double.parseDouble(quantityEt.getText().toString().trim()) > 0 && payTypeAdapter.getSelectedPayType() != null;
    }

    private void showCouponDialog() {
        final BottomSheetRecyclerView bsr = new BottomSheetRecyclerView(mContext);
        CouponAdapter adapter = new CouponAdapter(mContext, coupons, new CouponPickListener(this, bsr));
        // The adapter receives the order total and the deposit portion (zero for wPayType 1) so it
        // can judge each coupon against them.
        adapter.updateAmounts(MoneyUtils.multiply(quantityEt.getText().toString().trim(), sourceInfo.priceVal), payTypeAdapter.getSelectedPayType().wPayType == 1 ? "0" : depositAmount);
        bsr.setAdapter(adapter);
        bsr.setTitle("选择优惠券");
        bsr.show();
    }

    @Override
    public void onEarnestSelected(String value) {
        // Only a changed value triggers the re-check. depositAmount is never null here because
        // applyDeposits always sets it first.
        if (!depositAmount.equals(value)) {
            depositAmount = value;
            checkCouponAmount();
            refreshTotal();
        }
    }

    protected void applyDeposits(List<DepositInfo> deposits) {
        // A null or empty list becomes one synthesised DepositInfo carrying
        // sourceInfo.depositAmount. Otherwise the first entry becomes the current deposit.
        if (deposits == null || deposits.size() <= 0) {
            depositAmount = String.valueOf(sourceInfo.depositAmount);
            DepositInfo depositInfo = new DepositInfo();
            depositInfo.depositeAmount = depositAmount;
            deposits = new ArrayList<>();
            deposits.add(depositInfo);
        } else {
            depositAmount = deposits.get(0).depositeAmount;
        }
        payTypeAdapter.setDeposits(deposits);
    }
}
