/*
 * Collects an offer form and submits it in two steps. onClick validates and parses the amounts,
 * uploads the chosen image and hands the parsed values to OfferImageUploadCallback; submitOffer or
 * updateOffer then send the offer with the uploaded image URL. The image path set in
 * onActivityResult is what onClick checks and uploads. setOrder and setEditable switch the form
 * between open and locked, and locking with an order refills every field from that order's stored
 * offer.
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

import com.baas.tbk884.R;
import com.lantatia.emulian.api.OrderApi2;
import com.lantatia.emulian.api.TradeApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.bean.SPInfo;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.view.EditImageView;
import com.lantatia.emulian.view.FlowRadioGroup;

/**
 * 报价：报价单图片、报价、结算方式（全款或定金）、定金和运费。没有订单时是对采购信息（buyid）的新报价，
 * 有订单时是对该订单报价。
 */
public class OrderOfferFragment extends BaseOrderFragment {

    /**
     * onActivityResult handles only this request code, the one OrderOfferImageListener uses.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;

    private EditImageView offerImage;
    private EditText priceEdit;
    private FlowRadioGroup payModeGroup;
    View earnestLayout;
    private EditText earnestEdit;
    private EditText freightEdit;
    private Button submitButton;

    /**
     * 选中的报价单图片的本地路径，没有选时为 null
     */
    String imagePath;

    /**
     * The buy id is read back in submitOffer, so a new offer requires the fragment to be made
     * here.
     */
    public static OrderOfferFragment newInstance(int buyId) {
        OrderOfferFragment fragment = new OrderOfferFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SPInfo.ID_PRODUCT, buyId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_offer, container, false);
    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);
        offerImage = (EditImageView) v.findViewById(R.id.offer_img_iv);
        priceEdit = (EditText) v.findViewById(R.id.price_et);
        payModeGroup = (FlowRadioGroup) v.findViewById(R.id.pay_mode_rg);
        earnestLayout = v.findViewById(R.id.earnest_layout);
        earnestEdit = (EditText) v.findViewById(R.id.earnest_et);
        freightEdit = (EditText) v.findViewById(R.id.freight_et);
        submitButton = (Button) v.findViewById(R.id.submit_btn);
    }

    @Override
    protected void initData() {
        offerImage.setOnActionListener(new OrderOfferImageListener(this));
        payModeGroup.setOnCheckedChangeListener(new PayModeCheckListener(this));
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // Only the earnest button selects earnest mode; the full-payment button or no
            // selection counts as full payment.
            boolean earnest = payModeGroup.getCheckedRadioButtonId() == R.id.pay_earnest_rb;
            String price = priceEdit.getText().toString().trim();
            String earnestPrice = earnestEdit.getText().toString().trim();
            String freight = freightEdit.getText().toString().trim();
            // Checks run in order image, price, then earnest only in earnest mode; freight is
            // optional.
            if (TextUtils.isEmpty(imagePath)) {
                showToast("请选择报价单图片");
            } else if (TextUtils.isEmpty(price)) {
                showToast("请输入报价");
            } else if (earnest && TextUtils.isEmpty(earnestPrice)) {
                showToast("请输入定金");
            } else {
                int priceOffer;
                int priceSettle;
                int expressPrice;
                try {
                    // Amounts must be whole numbers: "12.5" or "1,000" throws and shows the amount
                    // error.
                    priceOffer = Integer.parseInt(price);
                    // Paid in full, the settlement is the whole offer.
                    priceSettle = earnest ? Integer.parseInt(earnestPrice) : priceOffer;
                    // A blank freight counts as 0.
                    expressPrice = TextUtils.isEmpty(freight) ? 0 : Integer.parseInt(freight);
                } catch (NumberFormatException e) {
                    showToast("请输入正确的金额");
                    return;
                }
                // payment_settle: 0 earnest, 1 paid in full (PayType).
                int paymentSettle = earnest ? 0 : 1;
                showLoading("正在提交报价...");
                // The image upload comes first; the parsed amounts ride along in the callback for
                // the offer request.
                UserApi2.uploadAvatar(context, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().username,
                        imagePath, new OfferImageUploadCallback(this, paymentSettle, priceOffer, priceSettle, expressPrice));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with this request code and returned data changes the image.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            Uri uri = data.getData();
            String org = ImageCompressor.getPath(getActivity(), uri);
            // The picked file is compressed first; if that yields no path, the uncompressed path
            // is used instead.
            imagePath = ImageCompressor.compress(org, 1080);
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = org;
            }
            offerImage.setImage("file://" + imagePath);
        }
    }

    /**
     * 对采购信息的新报价，成功后关闭页面
     */
    final void submitOffer(String imageUrl, int paymentSettle, int priceOffer, int priceSettle, int expressPrice) {
        // Sends the user name and the buy id from the arguments along with the offer.
        OrderApi2.addProffer(context, MainApplication.getCurrentUser().username, getArguments().getInt(SPInfo.ID_PRODUCT),
                imageUrl, paymentSettle, priceOffer, priceSettle, expressPrice, new OrderOfferCallback(this));
    }

    /**
     * 对已有订单报价，成功后表单锁定
     */
    final void updateOffer(String imageUrl, int paymentSettle, int priceOffer, int priceSettle, int expressPrice) {
        // Needs an order from setOrder, since its itemid names the order being offered on.
        TradeApi.submitOffer(context, MainApplication.getCurrentUser().username, order.itemid, imageUrl,
                paymentSettle, priceOffer, priceSettle, expressPrice,
                new OfferSubmitCallback(this, imageUrl, paymentSettle, priceOffer, priceSettle, expressPrice));
    }

    /**
     * Stores the order and shows its offer; loading true leaves the form open for an offer.
     */
    @Override
    public void setOrder(Order order, boolean loading) {
        hideWaiting();
        // The loading flag doubles as the editable flag.
        this.order = order;
        setEditable(loading);
    }

    /**
     * false locks the form and fills it from the order's offer.
     */
    final void setEditable(boolean editable) {
        // isLoading mirrors the form's editable state.
        this.isLoading = editable;
        offerImage.setEditable(editable);
        priceEdit.setEnabled(editable);
        earnestEdit.setEnabled(editable);
        freightEdit.setEnabled(editable);
        // Each radio button is enabled or disabled one by one so the pay mode cannot change while
        // locked.
        for (int i = 0; i < payModeGroup.getChildCount(); i++) {
            payModeGroup.getChildAt(i).setEnabled(editable);
        }
        // A locked form has no submit button at all.
        submitButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        if (!editable && order != null) {
            offerImage.setImage(order.seller_price_img);
            priceEdit.setText(String.valueOf(order.price_offer));
            // payment_settle 0 checks the earnest button, any other value the full-payment button.
            payModeGroup.check(order.payment_settle == 0 ? R.id.pay_earnest_rb : R.id.pay_all_rb);
            earnestEdit.setText(String.valueOf(order.price_settle));
            // The stored amounts are shown as whole numbers, the same form onClick parses.
            freightEdit.setText(String.valueOf(order.express_price));
        }
    }
}
