/*
 * Order delivery screen. A picked photo comes back through onActivityResult with request code
 * 1001, is compressed and shown as a preview. The complete button checks the logistics contact
 * fields and the photo, then uploads it through UserApi2.uploadAvatar with
 * OrderDeliverySaveCallback. setEditable sets the delivery method text and switches between the
 * waiting-for-delivery form and a read-only shipped view.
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
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.Order;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.picker.clip.util.ImageCompressor;
import com.lantatia.emulian.view.EditImageView;

/**
 * 发货
 */
public class OrderDeliveryFragment extends BaseOrderFragment {
    /**
     * onActivityResult accepts only results that carry this request code.
     */
    private static final int REQUEST_PICK_IMAGE = 1001;
    private EditImageView deliveryImage;
    private TextView stateText;
    private TextView restTimeText;
    private TextView deliveryMethodText;
    EditText contactInput;
    EditText phoneInput;
    private TextView freightText;
    private EditText infoInput;
    private Button completeButton;

    /**
     * Stays null until a photo is picked; onClick blocks submission while it is empty.
     */
    String imagePath = null;

    /**
     * Sends the current user's id and name with the local image path; OrderDeliverySaveCallback
     * receives the upload result.
     */
    private void submitDelivery() {
        showLoading("正在提交发货信息...");

        UserApi2.uploadAvatar(context,
                MainApplication.getCurrentUser().userid,
                MainApplication.getCurrentUser().username,
                imagePath, new OrderDeliverySaveCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            Uri uri = data.getData();
            String org = ImageCompressor.getPath(getActivity(), uri);
            imagePath = ImageCompressor.compress(org, 1080);
            // If compressing the resolved path yields an empty result, the uncompressed path is
            // used instead.
            if (TextUtils.isEmpty(imagePath)) {
                imagePath = org;
            }

            deliveryImage.setImage("file://" + imagePath);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete_btn) {
            // When express_seller is 1, both contact and phone must be non-blank; otherwise only
            // the photo is required. order must be set, because it is read first.
            if (order.express_seller == 1 &&
                    (TextUtils.isEmpty(contactInput.getText().toString().trim()) ||
                            TextUtils.isEmpty(phoneInput.getText().toString().trim()))) {
                showToast("请填写您选择的物流联系人信息");
            } else if (TextUtils.isEmpty(imagePath)) {
                showToast("请选择发货照片");
            } else {
                submitDelivery();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_delivery, container, false);
    }

    @Override
    protected void initData() {
        deliveryImage.setOnActionListener(new OrderImageActionListener(this));
        completeButton.setOnClickListener(this);
    }

    /**
     * This override ignores its arguments and leaves the screen unchanged.
     */
    @Override
    public void setOrder(Order order, boolean isLoading) {

    }

    @Override
    protected void initViews(View v) {
        super.initViews(v);

        deliveryImage = (EditImageView) v.findViewById(R.id.delivery_img_iv);
        stateText = (TextView) v.findViewById(R.id.state_tv);
        restTimeText = (TextView) v.findViewById(R.id.rest_time_tv);
        deliveryMethodText = (TextView) v.findViewById(R.id.delivery_tv);
        contactInput = (EditText) v.findViewById(R.id.contact_et);
        phoneInput = (EditText) v.findViewById(R.id.phone_et);
        freightText = (TextView) v.findViewById(R.id.freight_tv);
        infoInput = (EditText) v.findViewById(R.id.info_et);
        completeButton = (Button) v.findViewById(R.id.complete_btn);
    }

    /**
     * Returns early when there is no order. True means waiting for delivery and enables the photo
     * picker. False means shipped: it shows the stored photo and contact, locks the inputs and
     * hides the button.
     */
    void setEditable(boolean isLoading) {
        if (order == null)
            return;

        this.isLoading = isLoading;
        deliveryImage.setEnabled(isLoading);
        // express_buyer == 1 selects the self-delivery text and hides freight; any other value
        // shows seller delivery with express_price in yuan.
        if (order.express_buyer == 1) {
            deliveryMethodText.setText(R.string.order_delivery_by_self);
            freightText.setVisibility(View.GONE);
        } else {
            deliveryMethodText.setText(R.string.order_delivery_by_seller);
            freightText.setText(getString(R.string.rmb_yuan, order.express_price));
        }

        if (!isLoading) { // 已发货
            deliveryImage.setImage(order.send_img);
            stateText.setText("已发货");
            restTimeText.setVisibility(View.GONE);
            contactInput.setText(order.express_name);
            phoneInput.setText(order.express_mobile);
            infoInput.setEnabled(false);
            contactInput.setEnabled(false);
            phoneInput.setEnabled(false);
            completeButton.setVisibility(View.GONE);
        } else {
            deliveryImage.setImage(null);
            stateText.setText("等待发货");
            restTimeText.setVisibility(View.VISIBLE);
            // 自送的话显示送货上门联系人信息
            if (order.express_buyer == 1) {
                contactInput.setText(order.express_name);
                phoneInput.setText(order.express_mobile);
                contactInput.setEnabled(false);
                phoneInput.setEnabled(false);
            }
        }
    }
}
