/*
 * Drives the payment and stock-up step of an order from the order's payment_status and
 * stockup_status. setOrder stores the order and calls refresh. refresh hides every section, then
 * shows the state text, the pay button with its payType, the delivery choice or the stock-up
 * image, according to those statuses and the viewer's role. onClick either opens
 * PayPasswordFragment, passing the current payType to PayPasswordCallback, or uploads the image
 * picked through onActivityResult. pay submits the payment with a PaymentCallback. refresh must
 * run after initViews, since it touches every view field.
 */
package com.lantatia.emulian.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.model.PaymentStatus;
import com.lantatia.emulian.model.StockupStatus;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.view.ConfirmView;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.FlowRadioGroup;

/**
 * 付款与备货：买家按报价付定金或全款（同时选配送方式），卖家上传备货图片，买家再付尾款。
 * 付款要输入支付密码。
 */
public class OrderPayFragment extends BaseOrderFragment {

    /**
     * onActivityResult handles only this request code, the one OrderImageActionListener2 uses.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    private TextView stateText;
    private TextView priceText;
    private View deliveryLayout;
    /**
     * These fields are package-private, unlike the other views, so other classes in this package
     * can read the delivery choice and the buyer contact fields.
     */
    FlowRadioGroup deliveryRadioGroup;
    View buyerDeliveryLayout;
    EditText buyerNameEdit;
    EditText buyerMobileEdit;
    private Button payButton;
    private View stockupLayout;
    private EditImageView stockupImage;
    private Button stockupButton;

    /**
     * 选中的备货图片的本地路径，没有选时为 null
     */
    String selectedImage;

    /**
     * 付款按钮当前对应的付款类型：TradeApi.allType / settleType / lastType
     */
    private String payType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_pay, container, false);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        stateText = (TextView) v.findViewById(R.id.state_tv);
        priceText = (TextView) v.findViewById(R.id.price_tv);
        deliveryLayout = v.findViewById(R.id.delivery_layout);
        deliveryRadioGroup = (FlowRadioGroup) v.findViewById(R.id.delivery_rg);
        buyerDeliveryLayout = v.findViewById(R.id.buyer_delivery_layout);
        buyerNameEdit = (EditText) v.findViewById(R.id.buyer_name_et);
        buyerMobileEdit = (EditText) v.findViewById(R.id.buyer_mobile_et);
        payButton = (Button) v.findViewById(R.id.pay_btn);
        stockupLayout = v.findViewById(R.id.stockup_layout);
        stockupImage = (EditImageView) v.findViewById(R.id.stockup_img_iv);
        stockupButton = (Button) v.findViewById(R.id.stockup_btn);
    }

    @Override
    protected void initData() {
        // Listeners are attached here rather than in initViews. The pay and upload buttons both
        // route to this fragment's onClick, which tells them apart by view id.
        deliveryRadioGroup.setOnCheckedChangeListener(new DeliveryTypeChangeListener(this));
        stockupImage.setOnActionListener(new OrderImageActionListener2(this));
        payButton.setOnClickListener(this);
        stockupButton.setOnClickListener(this);
    }

    /**
     * The flag tells whether the seller is the one viewing the order.
     */
    @Override
    public void setOrder(Order order, boolean loading) {
        // Any waiting indicator is cleared first. The flag is passed unchanged to refresh as its
        // seller argument, so a true value hides the buyer's pay controls.
        hideWaiting();
        this.order = order;
        refresh(loading);
    }

    /**
     * 按订单的付款和备货状态显示：轮到买家付款时买家看到付款按钮，轮到备货时卖家看到上传备货图片。
     */
    final void refresh(boolean seller) {
        // The amount shown is price_settle + express_price put into the rmb_yuan format, so it
        // includes the delivery charge.
        priceText.setText(getString(R.string.rmb_yuan, order.price_settle + order.express_price));
        // Every section and payType are reset first, so a later call after a status change never
        // leaves the previous state's button or layout visible.
        deliveryLayout.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        stockupLayout.setVisibility(View.GONE);
        payType = null;
        if (order.payment_status == 0) {
            stateText.setText("等待买家付款");
            // Status 0 means nothing is paid yet. With payment_settle 0 the buyer pays an earnest
            // (settleType, "支付定金"); any other value means the full amount (allType, "支付全款"). Only
            // the buyer sees the delivery choice.
            payType = order.payment_settle == 0 ? TradeApi.settleType : TradeApi.allType;
            payButton.setText(order.payment_settle == 0 ? "支付定金" : "支付全款");
            deliveryLayout.setVisibility(seller ? View.GONE : View.VISIBLE);
        } else if (order.payment_status == PaymentStatus.PAID_EARNEST.getCode()) {
            stockupLayout.setVisibility(View.VISIBLE);
            // Until stock-up is COMPLETE, the image starts empty and only the seller can pick one
            // and see the upload button. Once complete, stockup_img is shown read-only and the
            // buyer is offered the balance payment with lastType.
            if (order.stockup_status != StockupStatus.COMPLETE.getCode()) {
                stateText.setText("买家已付定金，等待卖家备货");
                stockupImage.setImage(null);
                stockupImage.setEditable(seller);
                stockupButton.setVisibility(seller ? View.VISIBLE : View.GONE);
            } else {
                stateText.setText("卖家已备货，等待买家支付尾款");
                stockupImage.setImage(order.stockup_img);
                stockupImage.setEditable(false);
                stockupButton.setVisibility(View.GONE);
                payType = TradeApi.lastType;
                payButton.setText("支付尾款");
            }
        } else {
            // Any other payment status leaves payType null, so no pay button appears.
            stateText.setText("买家已付款");
        }
        // The pay button needs both a pay type and a non-seller viewer; for example, a seller
        // viewing an unpaid order sees only the state text.
        if (payType != null && !seller) {
            payButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                // Contact details are checked only for the first payment (allType or settleType),
                // and only when the buyer-delivery option is checked. A name or mobile made only
                // of spaces counts as empty after trim.
                if ((payType.equals(TradeApi.allType) || payType.equals(TradeApi.settleType))
                        && deliveryRadioGroup.getCheckedRadioButtonId() == R.id.delivery_by_buyer_rb
                        && (TextUtils.isEmpty(buyerNameEdit.getText().toString().trim())
                        || TextUtils.isEmpty(buyerMobileEdit.getText().toString().trim()))) {
                    showToast("请填写运输联系人信息");
                } else {
                    // The dialog is shown before its callback and animation listener are set. The
                    // callback is given payType as it stands at this click.
                    final PayPasswordFragment dialog = new PayPasswordFragment();
                    dialog.show(getChildFragmentManager(), "password_frag");
                    dialog.setPayCallback(new PayPasswordCallback(this, payType, dialog));
                    // the keypad closes once it has shown the answer, as the cashier's does
                    dialog.setOnAnimationListener(new ConfirmView.OnAnimationListener() {
                        @Override
                        public void onAnimEnd(ConfirmView.State endState) {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.stockup_btn:
                // The upload needs a path set by onActivityResult; without one, the click only
                // shows a toast.
                if (TextUtils.isEmpty(selectedImage)) {
                    showToast("请选择备货图片");
                } else {
                    // The picked file is sent through UserApi2.uploadAvatar with the current
                    // user's id and name, and OrderPayCallback receives the outcome.
                    showLoading("正在上传备货图片...");
                    UserApi2.uploadAvatar(mContext, MainApplication.getCurrentUser().userid,
                            MainApplication.getCurrentUser().username, selectedImage, new OrderPayCallback(this));
                }
                break;
        }
    }

    /**
     * 输完支付密码后付款，结果由 PaymentCallback 写回订单
     */
    final void pay(PayPasswordFragment dialog, String payType, String password, int expressType, String name, String mobile) {
        // The current user's name and order.itemid go with the payment. The same payType, delivery
        // type and contact are handed on to PaymentCallback along with the dialog.
        TradeApi.submitDelivery(mContext, MainApplication.getCurrentUser().username, order.itemid, payType, password,
                expressType, name, mobile, new PaymentCallback(this, dialog, payType, expressType, name, mobile));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this fragment's request code and a data intent is handled;
        // every result still goes to the superclass first.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            Uri uri = data.getData();
            // The content Uri is resolved to a file path and passed to ImageCompressor.compress
            // with 1080. If compression yields an empty path, the uncompressed path is used
            // instead.
            String org = ImageCompressor.getPath(getActivity(), uri);
            selectedImage = ImageCompressor.compress(org, 1080);
            if (TextUtils.isEmpty(selectedImage)) {
                selectedImage = org;
            }
            stockupImage.setImage("file://" + selectedImage);
        }
    }
}
