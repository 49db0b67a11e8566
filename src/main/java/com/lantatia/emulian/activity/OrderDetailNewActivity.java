/*
 * Shows the detail screen for one order, chosen by an order id and a user type taken from the
 * launching intent. initData starts the detail request, and refreshViews then works out the viewer
 * role and order status into fields, binds the header, parties, extra info and bottom buttons, and
 * finally requests the goods list. bindAmountsAndGoods fills the money and quantity views from
 * that status and role, and attaches an editable goods adapter only for a seller viewing a pending
 * order. Price changes go through showChangeMoneyDialog and then modifyGoodsAmount or
 * modifyOrderAmount, each of which shows a working indicator before its OrderApi call.
 */
package com.lantatia.emulian.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.OrderDetailAdapter;
import com.lantatia.emulian.adapter.OrderGoodsAdapter2;
import com.lantatia.emulian.api.OrderApi;
import com.lantatia.emulian.bean.NewOrderGoodsInfo;
import com.lantatia.emulian.bean.WNewOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.MyScrollView;
import com.lantatia.emulian.view.NoScrollListView;

import java.util.List;

public class OrderDetailNewActivity extends BaseActivity {
    LoadingView loadingView;        // 加载页
    /**
     * Only the exact string "buyer" selects the buyer view; any other value, including null, is
     * treated as the seller side.
     */
    private String userType;
    /**
     * Set in refreshViews; until then it is false, so anything that reads it earlier takes the
     * seller branch.
     */
    boolean isBuyer;
    /**
     * Is -1 when the launching intent has no "key_oid" extra; every OrderApi call here receives it
     * unchanged.
     */
    int orderId;
    /**
     * Set in refreshViews from the buyer or seller status of the order; updateStatusHeader,
     * bindBottomButtons and bindAmountsAndGoods all branch on it.
     */
    private int orderStatus;

    /** --- 顶部 --- **/
    private MyScrollView contentView;       // 内容页
    LinearLayout headerLayout;
    private ImageView statusClockIv;        // 状态时钟图
    private TextView statusTv;              // 状态文字
    private ImageView statusIv;             // 状态图片

    private TextView buyerNameTv;            // 买家姓名
    private TextView buyerMobileTv;          // 买家电话
    private ImageView callBuyerBtn;          // 联系买家按钮
    private TextView buyerAddressTv;         // 买家地址
    private TextView dealTypeTv;             // 方式
    private LinearLayout sellerInfoLayout;   // 卖家用户信息布局（买家可见）
    private NoScrollListView sellerInfoLv;   // 卖家用户信息列表

    private TextView goodsTotalNumTv;        // 商品总数文字
    private TextView goodsAmountTv;          // 货款金额
    private View modificationLineView;       // 修改货款线条
    private FrameLayout showModifyAmountLayout;  // 卖家已修改的货款布局
    private TextView modificationAmountTv;   // 卖家已修改的货款
    private TextView remarkTv;               // 备注

    private LinearLayout modifyAmountLayout; // 货款金额修改部分
    /**
     * Declared as a TextView, so it only displays the formatted total and reacts to taps; it is
     * not typed into directly.
     */
    TextView modificationEt;        // 货款金额
    private TextView beforeModifyAmountTv; // 订单原金额
    private NoScrollListView otherInfoLv;    // 其他信息列表

    /** --- 货物明细 --- **/
    private NoScrollListView goodsInfoLv;   // 货物列表

    /**---标题栏---**/
    private AppBarLayout appBar;
    private Toolbar toolbar;

    /** --- 底部 --- **/
    TextView bottomGoodsNumTv;              // 货物数量
    TextView bottomTotalAmountTv;           // 总金额
    private TextView cancelOrderBtn;        // 取消订单/拒绝订单
    private TextView confirmOrderBtn;       // 确定订单/联系卖家

    /** --- 数据 --- **/
    WNewOrderInfo orderInfo;
    /**
     * Replaced by a new adapter on every bindAmountsAndGoods call.
     */
    OrderGoodsAdapter2 goodsAdapter;
    CheckBox checkBox;

    /**
     * Every other method dereferences these fields, so an id missing from
     * activity_order_detail_new shows up as a NullPointerException at first use.
     */
    @Override
    protected void findViews() {
        loadingView = findViewById(R.id.loading_view);

        contentView = findViewById(R.id.content_view);
        headerLayout = findViewById(R.id.header_layout);
        statusClockIv = findViewById(R.id.order_header_status_clock_iv);
        statusTv = findViewById(R.id.order_header_status_tv);
        statusIv = findViewById(R.id.order_header_status_iv);

        buyerNameTv = findViewById(R.id.order_buyer_name_tv);
        buyerMobileTv = findViewById(R.id.order_buyer_mobile_tv);
        callBuyerBtn = findViewById(R.id.order_call_to_buyer_btn);
        buyerAddressTv = findViewById(R.id.order_buyer_adress_tv);
        dealTypeTv = findViewById(R.id.order_dealtype_tv);
        sellerInfoLayout = findViewById(R.id.order_seller_info_layout);
        sellerInfoLv = findViewById(R.id.order_seller_info_lv);

        goodsTotalNumTv = findViewById(R.id.order_detail_goods_total_num_tv);
        goodsAmountTv = findViewById(R.id.order_detail_goods_amount_tv);
        modificationLineView = findViewById(R.id.modification_line_view);
        showModifyAmountLayout = findViewById(R.id.order_show_modify_amount_layout);
        modificationAmountTv = findViewById(R.id.order_modification_amount_tv);
        remarkTv = findViewById(R.id.order_detail_remark_tv);

        modifyAmountLayout = findViewById(R.id.order_modify_amount_layout);
        modificationEt = findViewById(R.id.order_modification_et);
        beforeModifyAmountTv = findViewById(R.id.before_modify_amount_tv);

        otherInfoLv = findViewById(R.id.order_other_info_lv);
        goodsInfoLv = findViewById(R.id.order_goods_info_lv);

        appBar = findViewById(R.id.appbar);
        toolbar = findViewById(R.id.toolbar);

        bottomGoodsNumTv = findViewById(R.id.order_goods_detail_bottom_num_tv);
        bottomTotalAmountTv = findViewById(R.id.order_goods_bottom_total_amount_tv);
        cancelOrderBtn = findViewById(R.id.cancel_order_btn);
        confirmOrderBtn = findViewById(R.id.confirm_order_btn);
    }

    @Override
    protected void initData() {
        // The extra keys must match the ones written by start().
        orderId = getIntent().getIntExtra("key_oid", -1);
        userType = getIntent().getStringExtra("_user_type");
        loadOrderDetail();
    }

    @Override
    protected void initViews() {
        // Tapping retry on the loading view goes through this listener, which receives the
        // activity.
        loadingView.setRetryListener(new OrderDetailClickListener(this));
        contentView.setOnScrollListener(new OrderDetailScrollListener(this));
        // Starts with the transparent status bar and toolbar; the false branch of
        // applyToolbarStyle gives the opaque white style.
        applyToolbarStyle(true);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail_new);
    }

    /**
     * 绑定订单各方信息
     */
    private void bindOrderParties(WNewOrderInfo orderInfo) {
        WNewOrderInfo.BuyerInfoBean buyerInfo = orderInfo.buyerInfo;
        // Buyer name, phone, address and the call listener are bound only when buyerInfo exists.
        if (buyerInfo != null) {
            buyerNameTv.setText(buyerInfo.contactName);
            buyerMobileTv.setText(orderInfo.buyerInfo.mobile);
            buyerAddressTv.setText(orderInfo.buyerInfo.address);
            callBuyerBtn.setOnClickListener(new BuyerCallClickListener(this, orderInfo));
        }

        dealTypeTv.setText(orderInfo.dealType);
        if (ListUtils.isNotEmpty(orderInfo.sellerInfoKey)) {
            // 只保留前三项
            if (orderInfo.sellerInfoKey.size() == 4) {
                orderInfo.sellerInfoKey.remove(3);
            }
            sellerInfoLv.setDividerHeight(0);
            sellerInfoLv.setAdapter(new OrderDetailAdapter(mContext, orderInfo.sellerInfoKey, orderInfo.sellerInfoValue, "seller_type"));
        }

        // The seller block is shown only to buyers and the call-buyer button only to non-buyers,
        // so the two are never visible together.
        sellerInfoLayout.setVisibility("buyer".equals(userType) ? View.VISIBLE : View.GONE);
        callBuyerBtn.setVisibility("buyer".equals(userType) ? View.GONE : View.VISIBLE);
    }

    /**
     * 绑定订单其他信息
     */
    private void bindOtherInfo(WNewOrderInfo orderInfo) {
        otherInfoLv.setDividerHeight(0);
        otherInfoLv.setAdapter(new OrderDetailAdapter(mContext, orderInfo.otherInfoKey, orderInfo.otherInfoValue, "other_type"));
    }

    /**
     * 确认订单请求
     */
    final void confirmOrder() {
        // The working indicator is shown before the request; the OrderConfirmCallback2 instance
        // receives the activity.
        waitingSomething(getString(R.string.working));
        OrderApi.confirmOrder(mContext, orderId, new OrderConfirmCallback2(this));
    }

    /**
     * 取消订单请求
     */
    final void cancelOrder() {
        waitingSomething(getString(R.string.working));
        // userType is sent with the cancel request, so buyer and seller cancels go through the
        // same call.
        OrderApi.cancelOrder(mContext, orderId, userType, new OrderCancelCallback(this));
    }

    /**
     * 更新顶部状态信息
     */
    private void updateStatusHeader() {
        // Statuses other than 0, 5, 6 and 7 match no case, so the header keeps whatever images and
        // text it already had.
        switch (orderStatus) {
            case 0:    // 待确认
                statusClockIv.setImageResource(R.drawable.icon_order_detail_header_wait_confirm_clock);
                statusIv.setImageResource(R.drawable.icon_order_detail_header_wait_confirm);
                statusTv.setText(R.string.order_wait_confirm_display);
                break;
            case 5:     // 已成交
                statusClockIv.setImageResource(R.drawable.icon_order_detail_header_confirm_clock);
                statusIv.setImageResource(R.drawable.icon_order_detail_header_confirm);
                statusTv.setText(R.string.order_confirm_display);
                break;
            case 6:
            case 7:     // 已取消
                statusClockIv.setImageResource(R.drawable.icon_order_detail_header_cancel_clock);
                statusIv.setImageResource(R.drawable.icon_order_detail_header_cancel);
                statusTv.setText(R.string.order_cancel_display);
                break;
        }
    }

    /**
     * 请求详细数据
     */
    public void loadOrderDetail() {
        // Puts the loading view into its loading state before the request that OrderDetailCallback
        // receives.
        loadingView.loading();
        OrderApi.requestOrderByUserType(mContext, orderId, userType, new OrderDetailCallback(this));
    }

    /**
     * 刷新底部按钮显示
     */
    private void bindBottomButtons(WNewOrderInfo orderInfo) {
        // 买方联系卖方，卖方根据订单状态确定是否可点击
        if (isBuyer) {
            confirmOrderBtn.setText(R.string.order_to_call_seller);
        } else {
            confirmOrderBtn.setText(R.string.order_to_confirm);
            // A seller can confirm only while the status is 0, but a buyer's contact button stays
            // enabled in every status.
            confirmOrderBtn.setEnabled(orderStatus == 0);
        }
        // Cancel is enabled only for status 0, for both roles.
        cancelOrderBtn.setEnabled(orderStatus == 0);

        // The same listener class serves both roles and receives orderInfo, because the button's
        // meaning depends on the role.
        confirmOrderBtn.setOnClickListener(new ConfirmOrderClickListener(this, orderInfo));

        cancelOrderBtn.setOnClickListener(new OrderCancelClickListener(this));
    }

    final void refreshViews(WNewOrderInfo orderInfo) {
        isBuyer = "buyer".equals(userType);
        // Example: userType "seller" with sellerOrderStatus 5 gives isBuyer false and orderStatus
        // 5, so the header shows the completed state and both bottom buttons are disabled.
        orderStatus = isBuyer ? this.orderInfo.buyerOrderStatus : this.orderInfo.sellerOrderStatus;

        // Role and status are set first because the header, button and amount binders all read
        // these fields.
        updateStatusHeader();
        bindOrderParties(orderInfo);
        bindOtherInfo(orderInfo);
        bindBottomButtons(orderInfo);
        // The goods request comes last, after the rest of the screen has been bound from
        // orderInfo.
        loadGoods(orderInfo); // 绑定货物信息
    }

    /**
     * Static launcher that writes the two extras initData reads back.
     */
    public static void start(Context context, int orderId, String userType) {
        Intent i = new Intent(context, OrderDetailNewActivity.class);
        i.putExtra("key_oid", orderId);
        i.putExtra("_user_type", userType);
        context.startActivity(i);
    }

    /**
     * true gives the transparent style for the unscrolled header, false gives the white toolbar
     * with shadow; both adjust the status bar mode.
     */
    void applyToolbarStyle(boolean clear) {
        if (clear) {
            StatusBarUtils.applyStatusBarMode(false, this);
            StatusBarUtils.makeStatusBarTransparent(this);
            mBarLayout.setBackgroundColor(getResources().getColor(R.color.none));
            mToolbar.setNavigationIcon(R.drawable.icon_arrow_back_new);
            mToolbar.setTitleTextAppearance(mContext, R.style.toolbar_text_white_style);
            toolbarShadow.setVisibility(View.GONE);
        } else {
            StatusBarUtils.applyStatusBarMode(true, this);
            mBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
            mToolbar.setNavigationIcon(R.drawable.icon_arrow_back);
            mToolbar.setTitleTextAppearance(mContext, R.style.toolbar_text_black_style);
            toolbarShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 货物信息
     */
    private void loadGoods(WNewOrderInfo orderInfo) {
        // Shows the loading view again while the goods list is fetched; the callback receives
        // orderInfo so the amounts can be bound with the goods.
        loadingView.loading();
        OrderApi.listOrderGoods(mContext, orderId, new OrderDetailNewCallback(this, orderInfo));
    }

    /**
     * 绑定（修改）货款金额
     */
    void bindAmountsAndGoods(WNewOrderInfo orderInfo, List<NewOrderGoodsInfo> goodsList) {
        // ordersAmount is the original goods amount and totalAmount the current total; both are
        // formatted by MoneyUtils.format.
        goodsAmountTv.setText("¥" + MoneyUtils.format(orderInfo.ordersAmount));
        goodsTotalNumTv.setText(orderInfo.requireQuantity);
        bottomTotalAmountTv.setText(MoneyUtils.format(orderInfo.totalAmount));
        bottomGoodsNumTv.setText(orderInfo.requireQuantity);
        remarkTv.setText(orderInfo.remark);

        // Relies on orderStatus and isBuyer from refreshViews; if they are unset, status 0 with
        // isBuyer false takes the seller editing branch.
        switch (orderStatus) {
            case 0:    // 待确认
                // Only a seller on a pending order sees the edit section, with the current total
                // in the field and the original amount next to it.
                if (!isBuyer) {
                    modifyAmountLayout.setVisibility(View.VISIBLE);
                    modificationEt.setText(MoneyUtils.format(orderInfo.totalAmount));
                    beforeModifyAmountTv.setText("¥"+MoneyUtils.format(orderInfo.ordersAmount));   // 原始的货款金额
                    modificationEt.setOnClickListener(new OrderDetailModifyAmountClickListener(this));
                    // The third argument is true only in this branch, which is also the only one
                    // that attaches a goods-action listener.
                    goodsAdapter = new OrderGoodsAdapter2(mContext, goodsList, true);
                    goodsAdapter.setOnGoodsActionListener(new OrderPriceEditListener(this));
                } else {
                    goodsAdapter = new OrderGoodsAdapter2(mContext, goodsList, false);
                }
                break;
            case 5:
            case 6:
            case 7:
                // 标识卖家是否修改过订单
                if (orderInfo.ordersAmount != 0 && orderInfo.ordersAmount != orderInfo.totalAmount) {
                    modificationLineView.setVisibility(View.VISIBLE);
                    showModifyAmountLayout.setVisibility(View.VISIBLE);
                    modificationAmountTv.setText("¥" + MoneyUtils.format(orderInfo.totalAmount));
                    bottomTotalAmountTv.setText(MoneyUtils.format(orderInfo.totalAmount));
                }
                goodsAdapter = new OrderGoodsAdapter2(mContext, goodsList, false);
                break;
            default:
                goodsAdapter = new OrderGoodsAdapter2(mContext, goodsList, false);
                break;
        }
        // Each bind installs a fresh adapter built from the given goodsList.
        goodsInfoLv.setAdapter(goodsAdapter);
        goodsInfoLv.setDividerHeight(0);
    }

    /**
     * 弹出修改金额对话框
     */
    void showChangeMoneyDialog(String price, int orderId, NewOrderGoodsInfo goodsInfo, boolean isTotal, String changeTips) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_change_money, null);

        // The dialog is shown before setContentView because AlertDialog installs its own layout
        // when shown, and the later call replaces it with the inflated view.
        Dialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog bring up the
        // soft keyboard.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        EditText countEt = view.findViewById(R.id.count_content);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        TextView okTv = view.findViewById(R.id.ok_tv);
        TextView changeTipsTv = view.findViewById(R.id.mgs_title);
        changeTipsTv.setText(changeTips);

        countEt.setText(price);
        // Puts the cursor after the prefilled price; a null or empty price gives position 0.
        countEt.setSelection(TextUtils.isEmpty(price) ? 0 : price.length());
        // 设置小数点输入位数
        double max = isTotal ? 99999999.99 : 99999.99;
        countEt.setFilters(new InputFilter[]{new DecimalInputFilter(max, 2)});

        cancelTv.setOnClickListener(new OrderDialogDismissListener(this, dialog));

        // The confirm listener gets the field, the total flag, the ids and the dialog, so it can
        // read the entry and choose which update to send.
        okTv.setOnClickListener(new PriceEditConfirmListener(this, countEt, isTotal, orderId, goodsInfo, dialog));

        // The listener receives the amount field so it can focus it once the dialog is shown.
        dialog.setOnShowListener(new EditTextShowListener(this, countEt));
    }

    /**
     * 显示键盘
     */
    void showKeyboard(EditText editText) {
        // The field is made focusable and given focus before showSoftInput, which needs a focused
        // view to attach the keyboard to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 修改货物金额
     *
     * @param orderId   订单ID
     * @param gid       货物ID
     * @param price     金额
     * @param isTotal   是否是修改总价
     * @param goodsInfo 货物信息
     */
    void modifyGoodsAmount(int orderId, int gid, long price, boolean isTotal, NewOrderGoodsInfo goodsInfo) {
        waitingSomething(getString(R.string.working));
        // The callback receives goodsInfo, isTotal and the sent price along with the activity.
        OrderApi.updateOrderGoodsPrice(mContext, orderId, gid, price, new OrderPriceUpdateCallback(this, goodsInfo, isTotal, price));
    }

    /**
     * 修改订单总金额
     *
     * @param orderId 订单ID
     * @param price   金额
     */
    void modifyOrderAmount(int orderId, long price) {
        waitingSomething(getString(R.string.working));
        // Only the activity is passed to this callback; no goods item is involved in a total
        // change.
        OrderApi.updateOrderAmount(mContext, orderId, price, new OrderTotalPriceCallback(this));
    }
}
