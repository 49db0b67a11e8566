/*
 * Hosts the refund screen for an order. A buyer can apply for a refund, change an existing
 * application or cancel it, and any other user type cancels the order with a reason. Intent extras
 * choose the mode: "_user_type" splits buyer from seller, and for buyers the order's isRefund flag
 * together with "applyType" sets the title, the button texts and which inputs are enabled.
 * initData loads the order through OrderActionApi, and bindOrderInfo fills the order sections and
 * then requests the reason list that feeds the dropdown popup. The commit button validates input,
 * records the chosen action in submitType and opens a confirm dialog whose listener receives this
 * activity, and the package-visible submit methods below each send their request with a callback
 * object built around this activity.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ApplyRefundReasonAdapter;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.adapter.InfoListAdapter;
import com.lantatia.emulian.api.AsoApi;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.WalletApi;
import com.lantatia.emulian.bean.ApplyRefundReasonInfo;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.bean.WOrderInfo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.PhoneUtils;
import com.lantatia.emulian.view.CustomPopWindow;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;
import com.lantatia.emulian.view.NoScrollListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 申请退款页
 *
 */
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned only when the reason popup is built, and each popup gets a new list view.
     */
    private ListView refundReasonListView;
    private ApplyRefundReasonAdapter reasonAdapter;
    /**
     * connectSellerTv dials the other party, quitTv is the leave button, and commitTv (id
     * tv_cancel) is the main action button whose label depends on the mode.
     */
    private TextView connectSellerTv, quitTv, commitTv;
    LoadingView loadingView;

    /**
     * Shows the chosen reason; its trimmed text is both the required-field check and the reason
     * sent to the server.
     */
    TextView selectCategoryTv;
    private TextView categoryTv, amountTv;
    /**
     * amountEt holds the amount as typed, in decimal form, and it is converted with
     * MoneyUtils.toCents only when submitted.
     */
    EditText amountEt, noteEt;
    /**
     * Refund amount row, made visible explicitly for the seller cancel mode.
     */
    private LinearLayout amountLayout;

    private TextView buyerInfoTv, userTv, imageTipTv, orderStatusTv;
    private SimpleDraweeView goodsImage;
    private TextView goodsTitleTv;
    private RelativeLayout detailLayout, userInfoLayout, otherInfoLayout;
    private NoScrollGridView goodsGrid, imageGrid;
    private NoScrollListView orderList, deliverList, otherList, userList;
    /**
     * Id of the order: -1 when the "id_order" extra is absent, and replaced by oid when a WOrder
     * extra is passed.
     */
    private int orderId;
    /**
     * Reason category sent to AsoApi, set from userType each time reasons are requested.
     */
    private String refundType;
    /**
     * Compared against "buyer" throughout; every other value takes the seller path.
     */
    private String userType;
    /**
     * Records which confirmed action is pending: "buyer_change_order",
     * "buyer_apply_refund_commit", "buyer_cancel_apply_refund_commit" or "seller_cancel_order",
     * set in onClick just before the confirm dialog opens.
     */
    String submitType;
    /**
     * Read by the detail click, so navigation uses orderInfo's oid rather than the passed order's.
     */
    WOrderInfo orderInfo;
    /**
     * Order passed in through "order_item_info"; its isRefund, phone numbers, oid and asoId drive
     * the modes and the requests.
     */
    WOrder order;
    CustomPopWindow reasonPopWindow;
    /**
     * Reason list for the popup; while it is null, taps on the selector do nothing.
     */
    List<ApplyRefundReasonInfo.DataBean> reasons;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set here after super.onCreate, while the setContentView() hook below is
        // left empty.
        setContentView(R.layout.activity_apply_refund);
    }

    @Override
    protected void setContentView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        // Falls back to -1 when the caller supplied no id.
        orderId = getIntent().getIntExtra("id_order", -1);
        order = getIntent().getParcelableExtra("order_item_info");
        // When a WOrder is present, its oid takes precedence over the id extra, so both launch
        // helpers identify the order through the object.
        if (order != null) orderId = order.oid;
        userType = getIntent().getStringExtra("_user_type");
        // Fetches the order for this user type, and ApplyRefundOrderCallback handles the result.
        loadOrder();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Views must be bound before the mode below changes their text and state.
        bindViews();
        if (userType.equals("buyer")) {
            // With isRefund 1, the applyType extra picks change or cancel; any other applyType,
            // including none, falls through to the plain apply texts.
            if (order.isRefund == 1) {
                // The extra is checked with TextUtils.isEmpty before equals, so a missing
                // applyType reaches the else branch.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("applyType")) &&
                        getIntent().getStringExtra("applyType").equals("buyer_change_order")) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.apply_refund_change));
                    // 改签
                    enableView(selectCategoryTv);
                    enableView(amountEt);
                    enableView(noteEt);
                    connectSellerTv.setText(getResources().getString(R.string.connect_seller));
                    quitTv.setText(getResources().getString(R.string.apply_refund_quit_change));
                    commitTv.setText(getResources().getString(R.string.apply_refund_commit_change));
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("applyType")) &&
                        getIntent().getStringExtra("applyType").equals("buyerCancelApply")) {
                    getSupportActionBar().setTitle(getResources().getString(R.string.apply_refund_change));
                    // 取消退款
                    disableView(selectCategoryTv);
                    // In cancel mode the reason, amount and note inputs are locked.
                    disableView(amountEt);
                    disableView(noteEt);
                    connectSellerTv.setText(getResources().getString(R.string.connect_seller));
                    quitTv.setText(getResources().getString(R.string.apply_refund_change));
                    commitTv.setText(getResources().getString(R.string.apply_refund_cancel));
                } else {
                    // 申请退款
                    getSupportActionBar().setTitle(getResources().getString(R.string.apply_refund));
                    connectSellerTv.setText(getResources().getString(R.string.connect_seller));
                    quitTv.setText(getResources().getString(R.string.apply_refund_quit_apply));
                    commitTv.setText(getResources().getString(R.string.apply_refund_commit_apply));
                }
            } else {
                // Orders without a refund get the same texts as a new application.
                getSupportActionBar().setTitle(getResources().getString(R.string.apply_refund));
                connectSellerTv.setText(getResources().getString(R.string.connect_seller));
                quitTv.setText(getResources().getString(R.string.apply_refund_quit_apply));
                commitTv.setText(getResources().getString(R.string.apply_refund_commit_apply));
            }
        } else {
            // 卖家取消
            getSupportActionBar().setTitle(getResources().getString(R.string.cancel_order));
            // The seller sees the amount row but cannot edit the amount.
            amountLayout.setVisibility(View.VISIBLE);
            disableView(amountEt);
            connectSellerTv.setText(getResources().getString(R.string.connect_buyer));
            quitTv.setText(getResources().getString(R.string.apply_refund_quit));
            commitTv.setText(getResources().getString(R.string.cancel_order));
        }
    }

    /**
     * setPressed(true) also leaves the view drawn in its pressed state until something resets it.
     */
    private void enableView(View view) {
        view.setClickable(true);
        view.setPressed(true);
        view.setEnabled(true);
    }

    private void disableView(View view) {
        view.setClickable(false);
        view.setPressed(false);
        view.setEnabled(false);
    }

    @Override
    protected void initViews() {
        // This adapter is replaced by a new one each time the reason popup opens.
        reasonAdapter = new ApplyRefundReasonAdapter(mContext);
        getIntent().getStringExtra("_user_type");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_item:
                SourceDetailActivity.startForOrder(mContext, orderInfo.oid);
                break;
            case R.id.tv_quit:
                // For a seller, the leave button has no action.
                if (userType.equals("buyer")) {
                    // 申请退款
                    finish();
                }
                break;
            case R.id.tv_cancel:
                if (userType.equals("buyer")) {
                    // Read again from the intent, so the same applyType that chose the labels in
                    // initToolbar also chooses the action.
                    String applyType = getIntent().getStringExtra("applyType");
                    if (!TextUtils.isEmpty(applyType) && applyType.equals("buyer_change_order")) {
                        // 退款
                        //a. 输入退款金额，必填。
                        if (TextUtils.isEmpty(amountEt.getText().toString().trim())) {
                            // An empty trimmed amount stops the change request before the dialog
                            // opens.
                            toast("\u8bf7\u8f93\u5165\u9000\u6b3e\u91d1\u989d");
                            return;
                        }
                        // The trimmed amount is non-empty here, so substring(0, 1) cannot fail;
                        // ".5" is rejected while "0.5" passes.
                        if (".".equals(amountEt.getText().toString().trim().substring(0, 1))) {
                            toast(getResources().getString(R.string.apply_refund_wrong_input_amount));
                            return;
                        }
                        submitType = "buyer_change_order";
                        showConfirmDialog("\u60a8\u5c06\u4fee\u6539\u9000\u6b3e\u7533\u8bf7", order);

                    } else if (order.isRefund == 0) {
                        // 申请
                        submitType = "buyer_apply_refund_commit";
                        //a. 选择退款原因，必填。
                        if (TextUtils.isEmpty(selectCategoryTv.getText().toString().trim())) {
                            // A new application requires a reason, but the amount may be left
                            // empty; only a leading dot is rejected.
                            toast(getResources().getString(R.string.apply_refund_choose_refund_reason));
                            return;
                        }

                        //b. 退款金额不能以小数点开头。
                        if (amountEt.getText().toString().trim().startsWith(".")) {
                            // Same leading-dot rule as the change branch, written with startsWith.
                            toast(getResources().getString(R.string.apply_refund_wrong_input_amount));
                            return;
                        }
                        showConfirmDialog("\u60a8\u5c06\u5bf9\u6b64\u8ba2\u5355\u7533\u8bf7\u9000\u6b3e", order);

                    } else {
                        // 取消退款申请
                        submitType = "buyer_cancel_apply_refund_commit";
                        // Cancelling an existing application needs no input, so no check comes
                        // before the dialog.
                        showConfirmDialog("\u60a8\u786e\u5b9a\u8981\u5bf9\u5f53\u524d\u7684\u8ba2\u5355\u8fdb\u884c\u53d6\u6d88\u9000\u6b3e\u64cd\u4f5c\u5417\uff1f", order);
                    }
                } else {
                    // The seller path records the cancel action before the reason check, so it is
                    // set even when that check returns early.
                    submitType = "seller_cancel_order";
                    // 卖方取消
                    //a. 选择取消原因，必填。
                    if (TextUtils.isEmpty(selectCategoryTv.getText().toString())) {
                        // Unlike the buyer check, this text is not trimmed, so a selector holding
                        // only spaces passes.
                        toast(getResources().getString(R.string.apply_refund_choose_cancel_reason));
                        return;
                    }
                    showConfirmDialog("\u60a8\u5c06\u53d6\u6d88\u6b64\u8ba2\u5355\u5e76\u9000\u6b3e\u7ed9\u4e70\u5bb6", order);
                }
                break;
            case R.id.select_category_tv:
                if (reasons != null) {
                    // Taps before the reason list is set are ignored.
                    showReasonPopup();
                }
                break;
            case R.id.connect_seller:
                if (userType.equals("buyer")) {
                    // Buyers call the seller's number and sellers call the buyer's, both taken
                    // from the passed order.
                    PhoneUtils.call(mContext, order.sellerMobile);
                } else {
                    PhoneUtils.call(mContext, order.buyerMobile);
                }
                break;
            default:
        }
    }

    private void showReasonPopup() {
        //显示屏宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The popup content gets the selector's width as its minimum, so the dropdown is at least
        // as wide as the field it opens from.
        int width = selectCategoryTv.getWidth();

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_listview, null);
        view.setMinimumWidth(width);
        refundReasonListView = (ListView) view.findViewById(R.id.refund_reason_lv);
        // A fresh adapter for each popup, loaded with the current reason list.
        reasonAdapter = new ApplyRefundReasonAdapter(mContext);
        refundReasonListView.setAdapter(reasonAdapter);
        reasonAdapter.setReasons(reasons);

        // The popup is anchored directly below the reason selector and kept in reasonPopWindow.
        reasonPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .create()
                .showAsDropDown(selectCategoryTv);

        //item点击事件
        refundReasonListView.setOnItemClickListener(new ApplyRefundReasonSelectListener(this));
    }

    /**
     * Looks up every view this screen uses, wires the click targets to onClick and applies the
     * buyer or seller labels. It runs at the start of initToolbar, so the code that follows there
     * can rely on these fields.
     */
    public void bindViews() {
        orderStatusTv = findViewById(R.id.order_status);
        goodsImage = findViewById(R.id.goods_iv);
        goodsTitleTv = findViewById(R.id.goods_tv);
        goodsGrid = findViewById(R.id.goods_gv);
        detailLayout = findViewById(R.id.detail_item);
        orderList = findViewById(R.id.order_lv);
        buyerInfoTv = findViewById(R.id.buyer_info_tv);
        buyerInfoTv.setText(getResources().getString(R.string.apply_refund_get_goods_info));
        deliverList = findViewById(R.id.deliver_lv);
        imageGrid = findViewById(R.id.img_gv);
        imageTipTv = findViewById(R.id.img_tip_tv);
        userTv = findViewById(R.id.user_tv);
        userTv.setText(getResources().getString(R.string.apply_refund_seller_info));
        userList = findViewById(R.id.user_lv);
        userInfoLayout = findViewById(R.id.rl_user_info);
        otherList = findViewById(R.id.other_lv);
        loadingView = findViewById(R.id.loading_view);
        categoryTv = findViewById(R.id.category_tv);
        amountTv = findViewById(R.id.apply_refund_amount_tv);
        amountEt = findViewById(R.id.apply_refund_amount_et);
        otherInfoLayout = findViewById(R.id.rl_other_info);
        // The "other" info section starts hidden.
        otherInfoLayout.setVisibility(View.GONE);
        connectSellerTv = findViewById(R.id.connect_seller);
        noteEt = findViewById(R.id.apply_refund_note_et);
        amountLayout = findViewById(R.id.ll_refund_amount);
        selectCategoryTv = findViewById(R.id.select_category_tv);
        quitTv = findViewById(R.id.tv_quit);
        commitTv = findViewById(R.id.tv_cancel);
        detailLayout.setOnClickListener(this);
        connectSellerTv.setOnClickListener(this);
        quitTv.setOnClickListener(this);
        commitTv.setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        selectCategoryTv.setOnClickListener(this);
        if (userType.equals("buyer")) {
            selectCategoryTv.setHint(getResources().getString(R.string.apply_refund_choose_refund_reason));
            // Labels go through Html.fromHtml, so their string resources may carry markup.
            categoryTv.setText(Html.fromHtml(getResources().getString(R.string.apply_refund_reason)));
            amountTv.setText(Html.fromHtml(getResources().getString(R.string.apply_refund_amount)));

        } else {
            categoryTv.setText(Html.fromHtml(getResources().getString(R.string.apply_refund_cancel_reason)));
            amountTv.setText(Html.fromHtml(getResources().getString(R.string.apply_refund_amount_seller)));
            selectCategoryTv.setHint(getResources().getString(R.string.apply_refund_choose_cancel_reason));
        }
        // Amount edits are watched by RefundAmountWatcher, which receives this activity.
        amountEt.addTextChangedListener(new RefundAmountWatcher(this));
    }

    public void loadOrder() {
        // Requests the order for orderId as seen by userType, and ApplyRefundOrderCallback handles
        // the response.
        OrderActionApi.requestOrderByUserType(mContext, orderId, userType, new ApplyRefundOrderCallback(this));
    }

    /**
     * Picks the reason category by role (DEPOSIT_REFUND for buyers, SELLER_CANCEL otherwise) and
     * asks AsoApi for the reasons, with ApplyRefundListCallback as the callback.
     */
    private List<ApplyRefundReasonInfo.DataBean> loadRefundReasons() {
        if (userType.equals("buyer")) {
            refundType = "DEPOSIT_REFUND";
        } else {
            refundType = "SELLER_CANCEL";
        }
        AsoApi.getReportReasons(mContext, refundType, new ApplyRefundListCallback(this));
        // Returns whatever reasons holds at call time, not a value from this request, whose result
        // goes to ApplyRefundListCallback.
        return reasons;
    }

    /**
     * Opens the screen for a WOrder, despite the parameter being named orderId, and passes no
     * applyType, so a buyer sees the apply texts.
     */
    public static void startApply(Context context, WOrder orderId, String _user_type) {
        context.startActivity(new Intent(context, ApplyRefundActivity.class)
                .putExtra("order_item_info", orderId)
                .putExtra("_user_type", _user_type));
    }

    /**
     * Like startApply, but it also passes applyType, which selects the change or cancel mode for a
     * buyer whose order has isRefund 1.
     */
    public static void startApplyWithType(Context context, WOrder orderId, String _user_type, String applyType) {
        context.startActivity(new Intent(context, ApplyRefundActivity.class)
                .putExtra("applyType", applyType)
                .putExtra("order_item_info", orderId)
                .putExtra("_user_type", _user_type));
    }

    /**
     * Fills the goods, amount, delivery, other and seller sections from the loaded order details,
     * then starts the reason request, so the reason dropdown can be filled only after the order is
     * shown.
     */
    void bindOrderInfo(WOrderInfo info) {
        FrescoUtil.setImageUrl(goodsImage, info.imageUrl);
        goodsTitleTv.setText(info.wgoodsTitle);
        // Spec rows use adapter mode 0; the delivery, other and seller rows use mode 2.
        goodsGrid.setAdapter(new InfoListAdapter(mContext, info.wgoodsSpecInfoKey, info.wgoodsSpecInfoValue, 0));

        InfoListAdapter adapter = new InfoListAdapter(mContext, info.amountInfoKey, info.amountInfoValue);
        // Uses mode 3 and highlights the last amount row: four amount rows give index 3, and an
        // empty key list gives -1.
        adapter.setModeAndHighlight(3, info.amountInfoKey.size() - 1);
        orderList.setAdapter(adapter);
        deliverList.setAdapter(new InfoListAdapter(mContext, info.expressInfoKey, info.expressInfoValue, 2));
        otherList.setAdapter(new InfoListAdapter(mContext, info.otherInfoKey, info.otherInfoValue, 2));
        orderStatusTv.setText(info.buyerOrderStatusName);

        // The seller block is hidden when either its keys or its values are missing.
        if (info.sellerInfoKey == null || info.sellerInfoValue == null) {
            userInfoLayout.setVisibility(View.GONE);
            userList.setVisibility(View.GONE);
        } else {
            userInfoLayout.setVisibility(View.VISIBLE);
            userList.setVisibility(View.VISIBLE);
            userList.setAdapter(new InfoListAdapter(mContext, info.sellerInfoKey, info.sellerInfoValue, 2));
        }
        // The image tip and grid are set only when images exist; otherwise the tip keeps the
        // visibility from the layout.
        if (info.expressImageArray != null && info.expressImageArray.size() > 0) {
            imageTipTv.setVisibility(View.VISIBLE);
            imageGrid.setAdapter(new EditImageAdapter(mContext, info.expressImageArray));
        }
        loadRefundReasons();
    }

    /**
     * Shows a confirm dialog with no title and the given message; its confirm and cancel buttons
     * go to ApplyRefundDialogListener, which receives this activity.
     */
    private void showConfirmDialog(String content, WOrder order) {
        DialogHelper.showConfirmDialog(mContext, null, content, mContext.getString(R.string.order_dialog_confirm),
                mContext.getString(R.string.order_dialog_cancel), new ApplyRefundDialogListener(this));
    }

    void commitRefund(WOrder order) {
        // The amount is sent as the string form of MoneyUtils.toCents's result, not as typed.
        String amount = MoneyUtils.toCents(amountEt.getText().toString().trim()) + "";
        // The note is sent trimmed and may be empty.
        String note = noteEt.getText().toString().trim();
        String reason = selectCategoryTv.getText().toString().trim();

        // ApplyRefundCommitCallback receives both this activity and the order.
        OrderActionApi.submitAsoRefund(mContext, reason, amount, note, order.oid, new ApplyRefundCommitCallback(this, order));
    }

    final void requestOrderInfo() {
        // Calls addAfterSalesOrder for the passed order's oid, and ApplyRefundCallback2 handles
        // the answer.
        OrderActionApi.addAfterSalesOrder(mContext, order.oid, new ApplyRefundCallback2(this));
    }

    final void submitSellerCancel() {
        // Reason and note are read the same way as for refunds and sent with the fixed role
        // "seller".
        String reason = selectCategoryTv.getText().toString().trim();
        String content = noteEt.getText().toString().trim();
        OrderActionApi.cancelOrder(mContext, order.oid, "seller", reason, content, new ApplyRefundCancelCallback(this));
    }

    final void submitApply() {
        // Updates the after-sales record identified by order.asoId and sends the amount in cents,
        // as commitRefund does.
        AsoApi.updateAfterSalesOrder(mContext, order.asoId,
                MoneyUtils.toCents(amountEt.getText().toString().trim()) + "",
                selectCategoryTv.getText().toString().trim(),
                noteEt.getText().toString().trim(),
                new ApplyRefundCallback(this));
    }

    final void loadOrderDetail() {
        // Fetches the payment certificate for orderId, with this activity as context and
        // ApplyRefundPayCertCallback handling the reply.
        WalletApi.getPayCert(this, orderId, new ApplyRefundPayCertCallback(this));
    }

}
