/*
 * Builds the purchase request form on top of BasePurchaseFragment, which holds purchaseDetail,
 * isEditMode and the shared fields. After the base setup, showSpecRows uses the category ids to
 * decide which spec rows are visible. fillForm copies purchaseDetail into the views, and
 * collectInputs copies them back. save checks the required fields and then submits at once or
 * after a confirmation. For the imperial categories the length and width are chosen from generated
 * option lists instead of typed, and a new purchase's inputs are also kept as a draft in AppPrefs.
 */
package com.lantatia.emulian.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购表单：所有品种共用的一份表单，规格行按品种显示，与 PurchaseApi 按品种提交的规格字段一致：
 * 板材（上级品种 1830）有树种、宽度、厚度和周转次数，其中 183003 的宽度是一个范围，183005、183006
 * 按英制从列表里选长度和宽度；原木（1820）有径级；人造板（1880）和苗木（1890）有宽度、厚度和周转次数。
 */
public class PurchaseDetailFragment extends BasePurchaseFragment {

    /**
     * Row containers and the width divider whose visibility showSpecRows sets from the category.
     */
    private View woodLayout, widthLayout, heightLayout, diameterLayout, useTimesLayout, widthDivider;
    /**
     * widthPeakEt is the upper bound of a width range and only shows for 183003. widthEt is the
     * typed width for every category that is not imperial.
     */
    private EditText widthEt, widthPeakEt, heightEt, diameterMinEt, diameterMaxEt, useTimesEt;
    /**
     * Width picker that replaces widthEt for the imperial categories.
     */
    private TextView widthTv;

    /**
     * The detail must not be null: the form reads and writes it directly.
     */
    public static PurchaseDetailFragment newInstance(PurchaseDetailInfo detail, boolean isEdit) {
        PurchaseDetailFragment fragment = new PurchaseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CACHE_INFO_KEY, detail);
        bundle.putBoolean(EDIT_MODE_KEY, isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_purchase, container, false);
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // extraTv comes from the base class and is bound to the wood row here. Its clicks reach
        // super.onClick, since the switch below has no case for it.
        extraTv = contentView.findViewById(R.id.wood_tv);
        woodLayout = contentView.findViewById(R.id.wood_layout);
        widthLayout = contentView.findViewById(R.id.width_layout);
        heightLayout = contentView.findViewById(R.id.height_layout);
        diameterLayout = contentView.findViewById(R.id.diameter_layout);
        useTimesLayout = contentView.findViewById(R.id.use_times_layout);
        widthDivider = contentView.findViewById(R.id.width_divider);
        widthEt = contentView.findViewById(R.id.width_et);
        widthPeakEt = contentView.findViewById(R.id.width_peak_et);
        widthTv = contentView.findViewById(R.id.width_tv);
        heightEt = contentView.findViewById(R.id.height_et);
        diameterMinEt = contentView.findViewById(R.id.diameter_min_et);
        diameterMaxEt = contentView.findViewById(R.id.diameter_max_et);
        useTimesEt = contentView.findViewById(R.id.use_times_et);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        extraTv.setOnClickListener(this);
        widthTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Reads catId and pcatId from purchaseDetail, so it runs only after the base initData.
        showSpecRows();
    }

    @Override
    public void onClick(View v) {
        // Runs first for every click, so views handled by the base class keep working. The switch
        // below then adds the spec pickers.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.length_et:
                // Only the imperial categories make the length a picker; the values are 6, 8, 10 ... feet.
                if (isImperial()) {
                    // Eight options: i from 0 to 7 gives 6, 8, ... up to 20 (7 * 2 + 6).
                    showOptionPicker(getString(R.string.purchase_length_select_hint), lengthEt, options(R.string.purchase_length_option, 8));
                }
                break;

            case R.id.width_tv:
                // Four options: 6, 8, 10 and 12.
                showOptionPicker(getString(R.string.purchase_width_select_hint), widthTv, options(R.string.purchase_width_option, 4));
                break;
        }
    }

    /**
     * Run by the toolbar back of a new purchase: the user keeps the inputs as a draft or drops it,
     * then the screen closes.
     */
    public void handleBack() {
        DialogHelper.showConfirmDialog(context, null, getString(R.string.purchase_exit_tips), getString(R.string.save),
                getString(R.string.purchase_exit_drop), new ConfirmDialogListener(this));
    }

    /**
     * Checks the required fields in the order of the form; the first missing one is toasted. A new
     * purchase is submitted at once, a change only after the user confirms it.
     */
    @Override
    protected void save() {
        // Wood is required only when its row is visible, i.e. for timber categories. An mcatId of
        // 0 means no wood was picked.
        if (woodLayout.getVisibility() == View.VISIBLE && purchaseDetail.mcatId == 0) {
            showToast(getString(R.string.purchase_check_wood));
        } else if (TextUtils.isEmpty(purchaseNumEt.getText().toString().trim())) {
            showToast(getString(R.string.purchase_check_num));
        } else if (TextUtils.isEmpty(purchaseDetail.pUnit)) {
            showToast(getString(R.string.purchase_check_unit));
        } else if (purchaseDetail.deliveryAreaId == 0) {
            showToast(getString(R.string.purchase_check_delivery_point));
        } else if (TextUtils.isEmpty(purchaseDetail.deliveryDay)) {
            showToast(getString(R.string.purchase_check_delivery_date));
        } else if (!TextUtils.isEmpty(priceMinEt.getText().toString().trim()) && !TextUtils.isEmpty(priceMaxEt.getText().toString().trim())
                && MoneyUtils.compare(priceMinEt.getText().toString().trim(), priceMaxEt.getText().toString().trim()) > 0) {
            showToast(getString(R.string.purchase_check_price));
        } else {
            // Runs only after every check passes, so a failed check leaves both purchaseDetail and
            // the stored draft unchanged.
            collectInputs();
            if (isEditMode) {
                DialogHelper.showConfirmDialog(context, null, getString(R.string.purchase_update_tips),
                        getString(R.string.order_dialog_confirm), getString(R.string.order_dialog_cancel), new PurchaseDialogListener(this));
            } else {
                submitPurchase();
            }
        }
    }

    /**
     * Also collects the spec rows. A new purchase is kept as the draft that the publish screen
     * offers again next time.
     */
    @Override
    protected void collectInputs() {
        super.collectInputs();
        // The imperial pickers set the length and width themselves.
        if (!isImperial()) {
            // Typed values are read only outside the imperial categories; otherwise the values the
            // pickers stored are kept.
            purchaseDetail.specTypeLength = lengthEt.getText().toString().trim();
            purchaseDetail.specTypeWidth = widthEt.getText().toString().trim();
        }
        // These fields are read even when their rows are hidden, so they contribute whatever text
        // they hold, usually empty.
        purchaseDetail.specTypeWidthPeak = widthPeakEt.getText().toString().trim();
        purchaseDetail.specTypeHeight = heightEt.getText().toString().trim();
        purchaseDetail.floorDiameter = diameterMinEt.getText().toString().trim();
        purchaseDetail.peakDiameter = diameterMaxEt.getText().toString().trim();
        purchaseDetail.useTimes = useTimesEt.getText().toString().trim();
        if (!isEditMode) {
            // Only new purchases are cached, so editing an existing purchase never overwrites the
            // draft.
            AppPrefs.setPublishPurchaseCache(purchaseDetail);
        }
    }

    @Override
    protected void fillForm() {
        super.fillForm();
        extraTv.setText(purchaseDetail.mcatName);
        if (isImperial()) {
            // Imperial values are stored as bare numbers and shown through the option format; a
            // stored "8" shows as the option label for 8. An empty value clears the field.
            lengthEt.setText(TextUtils.isEmpty(purchaseDetail.specTypeLength) ? null
                    : getString(R.string.purchase_length_option, purchaseDetail.specTypeLength));
            widthTv.setText(TextUtils.isEmpty(purchaseDetail.specTypeWidth) ? null
                    : getString(R.string.purchase_width_option, purchaseDetail.specTypeWidth));
        } else {
            lengthEt.setText(purchaseDetail.specTypeLength);
            widthEt.setText(purchaseDetail.specTypeWidth);
        }
        widthPeakEt.setText(purchaseDetail.specTypeWidthPeak);
        heightEt.setText(purchaseDetail.specTypeHeight);
        diameterMinEt.setText(purchaseDetail.floorDiameter);
        diameterMaxEt.setText(purchaseDetail.peakDiameter);
        useTimesEt.setText(purchaseDetail.useTimes);
    }

    /**
     * 183005 and 183006 are measured in feet and inches.
     */
    private boolean isImperial() {
        return purchaseDetail.catId == 183005 || purchaseDetail.catId == 183006;
    }

    /**
     * Shows the spec rows the category sends (see PurchaseApi); the others are hidden.
     */
    private void showSpecRows() {
        boolean imperial = isImperial();
        boolean widthRange = purchaseDetail.catId == 183003;
        // The three explicit category ids count as timber whatever their pcatId is.
        boolean timber = purchaseDetail.pcatId == 1830 || widthRange || imperial;
        boolean board = timber || purchaseDetail.pcatId == 1880 || purchaseDetail.pcatId == 1890;

        woodLayout.setVisibility(timber ? View.VISIBLE : View.GONE);
        widthLayout.setVisibility(board ? View.VISIBLE : View.GONE);
        heightLayout.setVisibility(board ? View.VISIBLE : View.GONE);
        // For board categories the use-times row is hidden only when the category is imperial.
        useTimesLayout.setVisibility(board && !imperial ? View.VISIBLE : View.GONE);
        // The diameter row shows only for pcatId 1820 and never together with board rows. A 183003
        // item is board, so its diameter row stays hidden even if its pcatId is 1820.
        diameterLayout.setVisibility(!board && purchaseDetail.pcatId == 1820 ? View.VISIBLE : View.GONE);

        widthEt.setVisibility(imperial ? View.GONE : View.VISIBLE);
        widthTv.setVisibility(imperial ? View.VISIBLE : View.GONE);
        widthDivider.setVisibility(widthRange ? View.VISIBLE : View.GONE);
        widthPeakEt.setVisibility(widthRange ? View.VISIBLE : View.GONE);
        // This is the only place the length field gets this fragment as click listener, so the
        // length case in onClick is reached only for imperial categories.
        if (imperial) {
            // The length becomes a picker: it takes clicks but no typing.
            lengthEt.setFocusable(false);
            lengthEt.setHint(R.string.purchase_length_select_hint);
            lengthEt.setOnClickListener(this);
        }
    }

    /**
     * count labels of 6, 8, 10 ... in the given unit, matching the values PurchaseSpecItemClickListener
     * stores for each position.
     */
    private List<String> options(int formatRes, int count) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Position i becomes i * 2 + 6; for i = 3 the label is formatted with "12".
            list.add(getString(formatRes, String.valueOf(i * 2 + 6)));
        }
        return list;
    }
}
