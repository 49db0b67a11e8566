/*
 * initViews reads the order and the tab index from the arguments and fills the order summary, and
 * initData connects the picture grid and the submit button. Submitting needs the stock-up number,
 * driver, mobile and plate, then asks for confirmation through LoadPackDialogCallback.
 * uploadLoadPack sends every field to OrderActionApi.submitShipment, and OrderActionCallback
 * handles the answer. Picked pictures reach selectedImages through onActivityResult.
 */
package com.lantatia.emulian.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.api.OrderActionApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.bean.WOrder;
import com.lantatia.emulian.core.ApiEndpoints;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家的装车（发货）页：填写备货数量、司机、电话、车牌和运费，可附装车图片。订单和页签序号取自参数
 * "order_item_info" 和 "tab_current_index"；序号 4（全款订单）走全款发货，其余走装车。
 * 图片选择的结果由宿主以请求码 0 转给本页。
 */
public class LoadPackFragment extends BaseOrderTabFragment {

    private static final int MAX_IMAGE_COUNT = 9;
    private static final int REQUEST_PICK_IMAGE = 0;

    private WOrder order;
    private int tabIndex;

    private EditText stockupNumberEdit;
    private View amountLayout;
    private EditText amountEdit;
    private EditText driverNameEdit;
    private EditText mobileEdit;
    private EditText carNumEdit;
    private EditText feeEdit;
    private GridView imageGrid;
    private Button submitButton;

    /**
     * Paths of the picked pictures, shared with imageAdapter; onActivityResult appends to it and
     * uploadImages uploads the whole list.
     */
    final List<String> selectedImages = new ArrayList<>();
    private EditImageAdapter imageAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_load_pack, container, false);
    }

    @Override
    protected void initViews(View root) {
        stockupNumberEdit = (EditText) root.findViewById(R.id.stockup_number_et);
        amountLayout = root.findViewById(R.id.amount_layout);
        amountEdit = (EditText) root.findViewById(R.id.amount_et);
        driverNameEdit = (EditText) root.findViewById(R.id.driver_name_et);
        mobileEdit = (EditText) root.findViewById(R.id.mobile_et);
        carNumEdit = (EditText) root.findViewById(R.id.car_num_et);
        feeEdit = (EditText) root.findViewById(R.id.fee_et);
        imageGrid = (GridView) root.findViewById(R.id.img_gv);
        submitButton = (Button) root.findViewById(R.id.submit_btn);

        // Both arguments must be set by the caller; a missing order fails at its first use below.
        order = getArguments().getParcelable("order_item_info");
        tabIndex = getArguments().getInt("tab_current_index");
        ((TextView) root.findViewById(R.id.order_no_tv)).setText(order.wgoodsOrderSeqId);
        ((TextView) root.findViewById(R.id.goods_tv)).setText(order.catName);
        ((TextView) root.findViewById(R.id.quantity_tv)).setText(order.requireQuantityDisplay);
        // The stock-up number starts as the order's value and can be edited before sending.
        stockupNumberEdit.setText(order.stockupNumber);
        // Only packing a deposit order settles the final goods amount.
        amountLayout.setVisibility(tabIndex == 4 ? View.GONE : View.VISIBLE);
        // Tab 4 gets the deliver-now title and every other tab the pack-now title, matching the
        // endpoint uploadLoadPack picks.
        submitButton.setText(tabIndex == 4 ? R.string.order_deliver_now : R.string.order_pack_now);
    }

    @Override
    protected void initData() {
        // The adapter opens the picker from the host activity, which hands the result back here.
        imageAdapter = new EditImageAdapter(context, selectedImages, MAX_IMAGE_COUNT, REQUEST_PICK_IMAGE);
        imageGrid.setAdapter(imageAdapter);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            // Each field is trimmed, so blanks alone count as empty. Amount and fee are not
            // required and go out as empty strings when left blank.
            if (TextUtils.isEmpty(stockupNumberEdit.getText().toString().trim())
                    || TextUtils.isEmpty(driverNameEdit.getText().toString().trim())
                    || TextUtils.isEmpty(mobileEdit.getText().toString().trim())
                    || TextUtils.isEmpty(carNumEdit.getText().toString().trim())) {
                showToast("请填写完整的装车信息");
            } else {
                // What runs after the confirm is left to LoadPackDialogCallback.
                DialogHelper.showConfirmDialog(context, null, "确认提交装车信息？", context.getString(R.string.order_dialog_confirm),
                        context.getString(R.string.order_dialog_cancel), new LoadPackDialogCallback(this));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return of this fragment's picker request that carries data is used; a
        // cancelled picker changes nothing.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECT_ARRAY);
            if (images != null) {
                // New picks are added to the earlier ones, not put in their place: picking two
                // pictures and then three leaves five in the list.
                selectedImages.addAll(images);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 先上传装车图片，成功后由 ImageUploadCallback 提交装车信息
     */
    final void uploadImages() {
        showLoading("正在上传图片...");
        // The pictures are filed under the logged-in user's id and name.
        UserApi2.uploadAlbumPics(context, MainApplication.getCurrentUser().userid, MainApplication.getCurrentUser().username,
                selectedImages, new ImageUploadCallback(this));
    }

    /**
     * 提交装车信息；imageBean 为 null 时不带图片
     */
    final void uploadLoadPack(ImageBean imageBean) {
        // Tab 4 sends to allPaySendPackWOrder and any other index to sendPackWOrder; for example,
        // tab 2 gives sendPackWOrder.
        String topic = tabIndex == 4 ? ApiEndpoints.allPaySendPackWOrder : ApiEndpoints.sendPackWOrder;
        // The amount is read even on tab 4, where its row is hidden, so whatever that field holds
        // is sent.
        OrderActionApi.submitShipment(topic, context, order.oid,
                stockupNumberEdit.getText().toString().trim(),
                amountEdit.getText().toString().trim(),
                driverNameEdit.getText().toString().trim(),
                mobileEdit.getText().toString().trim(),
                carNumEdit.getText().toString().trim(),
                feeEdit.getText().toString().trim(),
                imageBean, new OrderActionCallback(this));
    }
}
