/*
 * Builds the form for publishing an SPF source in feet and inches on top of BaseSourceFragment,
 * which holds sourceInfo, purchaseDetail and the shared price, stock, image and publish views. The
 * wood and place lists are requested through InfoApi on the first tap, and later taps use woodList
 * and placeList once they are set. submit checks the fields in form order, then saves sourceInfo
 * as the AppPrefs draft and calls reloadData. The form is refilled from that draft in
 * restoreSourceInfo, or from a purchase in fillFromPurchase, where the wood can no longer be
 * changed.
 */
package com.lantatia.emulian.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.InfoApi;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.PlaceInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.KeyboardUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.Arrays;
import java.util.List;

/**
 * 发布 SPF 规格材货源（品种 183005、183006）：树种、产地、长度和宽度从列表中选（英尺、英寸，
 * 第 n 项为 n * 2 + 6），厚度、等级和品牌手填。
 */
public class SSPFFragment extends BaseSourceFragment {
    /** 选项的延迟，等软键盘收起后再弹出 */
    private static final long PICKER_DELAY = 200L;

    /**
     * Picker rows for wood and producing area; their labels come from woodInfo and placeInfo.
     */
    TextView woodTv, placeTv;
    /** 宽度的选择项，显示选中的宽度 */
    TextView widthLayout;
    /**
     * Bound to the length_et id but used as a picker label, not as typed input.
     */
    private TextView lengthTv;
    private EditText heightEt, degreeEt, brandEt;
    /**
     * Stays null until loaded; onClick uses that null to choose between loading the list and
     * showing it.
     */
    List<WoodInfo> woodList;
    /**
     * The chosen wood. A null value fails the first check in submit.
     */
    WoodInfo woodInfo;
    List<PlaceInfo> placeList;
    PlaceInfo placeInfo;

    public static SSPFFragment newInstance(LocalSourceInfo sourceInfo, PurchaseDetailInfo purchaseInfo) {
        SSPFFragment fragment = new SSPFFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cache_info", sourceInfo);
        bundle.putParcelable("w_purchase_info", purchaseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_source_spf, container, false);
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        woodTv = (TextView) v.findViewById(R.id.source_wood);
        placeTv = (TextView) v.findViewById(R.id.source_place);
        lengthTv = (TextView) v.findViewById(R.id.length_et);
        widthLayout = (TextView) v.findViewById(R.id.width_tv);
        heightEt = (EditText) v.findViewById(R.id.height_et);
        degreeEt = (EditText) v.findViewById(R.id.degree_et);
        brandEt = (EditText) v.findViewById(R.id.brand_et);
    }

    @Override
    protected void initViews() {
        super.initViews();
        woodTv.setOnClickListener(this);
        placeTv.setOnClickListener(this);
        lengthTv.setOnClickListener(this);
        widthLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Handles its own ids before the default case, so the price unit click is handled here
        // with the keyboard delay instead of by the base class.
        switch (v.getId()) {
            case R.id.source_wood:
                if (woodList != null) {
                    showWoodPicker();
                } else {
                    loadWoods();
                }
                break;
            case R.id.source_place:
                if (placeList != null) {
                    showPlacePicker();
                } else {
                    loadPlaces();
                }
                break;
            case R.id.length_et:
                // The options come from the length_spf array; showSpec expects label n to stand
                // for the value n * 2 + 6.
                showOptionPicker("请选择长度", lengthTv, Arrays.asList(getResources().getStringArray(R.array.length_spf)));
                break;
            case R.id.width_tv:
                // 输入价格等时软键盘还开着，收起后再弹出宽度选项
                KeyboardUtils.hideKeyboard(activity);
                // The picker is posted PICKER_DELAY ms later so the soft keyboard has closed
                // first.
                widthLayout.postDelayed(new WidthDialogTask(this), PICKER_DELAY);
                break;
            case R.id.price_unit_tv:
                KeyboardUtils.hideKeyboard(activity);
                unitTv.postDelayed(new RefreshTask(this), PICKER_DELAY);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 取品种的单位列表，SourceUnitListCallback 取回后弹出选项
     */
    final void loadUnitList() {
        // The unit list depends on the category held in sourceInfo.catId.
        InfoApi.listUnits(context, sourceInfo.catId, new SourceUnitListCallback(this));
    }

    private void loadWoods() {
        // When offline it only shows a toast and sends no request, so woodList stays null and the
        // next tap tries again.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }
        // The result goes to WoodListCallback, which gets this fragment.
        InfoApi.getProductTypes(context, new WoodListCallback(this));
    }

    private void loadPlaces() {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }
        // The result goes to PlaceListCallback, which gets this fragment.
        InfoApi.listProducingAreas(context, new PlaceListCallback(this));
    }

    final void showWoodPicker() {
        BottomSheetView<WoodInfo> dialog = new BottomSheetView<>(context);
        dialog.show();
        dialog.setTitle("请选择树种");
        // The listener gets both this fragment and the dialog.
        dialog.setOnItemClickListener(new WoodSelectListener(this, dialog));
        dialog.setData(woodList);
    }

    final void showPlacePicker() {
        BottomSheetView<PlaceInfo> dialog = new BottomSheetView<>(context);
        dialog.show();
        dialog.setTitle("请选择产地");
        dialog.setOnItemClickListener(new PlaceSelectListener(this, dialog));
        dialog.setData(placeList);
    }

    @Override
    protected void submit() {
        // The base submit runs before these checks, so it runs even when a check below fails.
        super.submit();
        if (woodInfo == null) {
            showToast("请选择树种");
        } else if (placeInfo == null) {
            showToast("请选择产地");
        } else if (lengthTv.getText().toString().trim().isEmpty()) {
            showToast("请选择长度");
        } else if (widthLayout.getText().toString().trim().isEmpty()) {
            showToast("请选择具体宽度");
        } else if (heightEt.getText().toString().trim().isEmpty()) {
            showToast("请填写具体厚度");
        } else if (storageCityTv.getText().toString().isEmpty()) {
            showToast("请选择存货城市");
        } else if (priceEt.getText().toString().trim().isEmpty()) {
            showToast("请填写价格");
        } else if (unitTv.getText().toString().trim().isEmpty()) {
            showToast("请选择货源单位");
        } else if (stockEt.getText().toString().trim().isEmpty()) {
            showToast("请填写库存数");
        } else if (sellCountEt.getText().toString().trim().isEmpty()) {
            showToast("请填写起售数");
        } else if (Double.parseDouble(stockEt.getText().toString().trim()) < Double.parseDouble(sellCountEt.getText().toString().trim())) {
            showToast("起售数不能大于库存数");
        } else if (descriptionEt.getText().toString().trim().isEmpty()) {
            showToast("请填写简单描述");
        } else if (mainImageList.size() < 1) {
            showToast("请上传货品主图");
        } else if (detailImageList.size() < 1) {
            showToast("请上传货品详情图");
        } else {
            // 发布中不能再点；下一步由 reloadData 决定
            publishBtn.setClickable(false);
            showProgress("正在发布...");
            // Saving runs before reloadData so sourceInfo holds the latest inputs when the next
            // step reads it.
            saveSourceInfo();
            reloadData();
        }
    }

    /**
     * 长度和宽度在选中时已由 SpecTypeSelectListener 写入 sourceInfo
     */
    @Override
    protected void saveSourceInfo() {
        super.saveSourceInfo();
        sourceInfo.mWoodInfo = woodInfo;
        sourceInfo.mPlaceInfo = placeInfo;
        sourceInfo.specTypeHeight = heightEt.getText().toString().trim();
        sourceInfo.degree = degreeEt.getText().toString().trim();
        sourceInfo.brand = brandEt.getText().toString().trim();
        // The draft is written on every publish attempt that passes the checks.
        AppPrefs.setPublishSourceCache(sourceInfo);
    }

    @Override
    protected void restoreSourceInfo() {
        super.restoreSourceInfo();
        woodInfo = sourceInfo.mWoodInfo;
        placeInfo = sourceInfo.mPlaceInfo;
        // Labels are set only for non-null values, so a draft without them leaves the rows at
        // their default text.
        if (woodInfo != null) {
            woodTv.setText(woodInfo.mcatname);
        }
        if (placeInfo != null) {
            placeTv.setText(placeInfo.proAreaName);
        }
        showSpec(lengthTv, sourceInfo.specTypeLength, R.array.length_spf);
        showSpec(widthLayout, sourceInfo.specTypeWidth, R.array.width_spf);
        heightEt.setText(sourceInfo.specTypeHeight);
        degreeEt.setText(sourceInfo.degree);
        brandEt.setText(sourceInfo.brand);
    }

    /**
     * 规格按采购的要求填写，树种不能再改
     */
    @Override
    protected void fillFromPurchase() {
        super.fillFromPurchase();
        // The wood is fixed by the purchase. A WoodInfo carrying only its name and id is built so
        // the wood check in submit passes.
        woodTv.setEnabled(false);
        woodInfo = new WoodInfo();
        woodInfo.mcatname = purchaseDetail.mcatName;
        woodInfo.mcatId = purchaseDetail.mcatId;
        woodTv.setText(woodInfo.mcatname);

        // Copied into sourceInfo because no picker selection writes these values in this path.
        sourceInfo.specTypeLength = purchaseDetail.specTypeLength;
        sourceInfo.specTypeWidth = purchaseDetail.specTypeWidth;
        showSpec(lengthTv, purchaseDetail.specTypeLength, R.array.length_spf);
        showSpec(widthLayout, purchaseDetail.specTypeWidth, R.array.width_spf);
        heightEt.setText(purchaseDetail.specTypeHeight);
        heightEt.setOnFocusChangeListener(this);
    }

    /**
     * 显示规格值对应的选项（值为 n * 2 + 6 时是第 n 项）；不在选项中的值原样显示
     */
    private void showSpec(TextView textView, String value, int arrayId) {
        // A null or empty value leaves the view's current text unchanged.
        if (value == null || value.isEmpty()) return;
        String[] labels = getResources().getStringArray(arrayId);
        try {
            double number = Double.parseDouble(value);
            // Traced examples: "10" gives index 2, and 2 * 2 + 6 = 10 matches, so label 2 is
            // shown. "7" gives index 0, but 6 does not equal 7, so "7" is shown as typed. "4"
            // gives index -1 and also falls through.
            int index = (int) ((number - 6) / 2);
            // The bounds check also sends numbers past the last label, such as a large value, to
            // the raw display.
            if (number == index * 2 + 6 && index >= 0 && index < labels.length) {
                textView.setText(labels[index]);
                return;
            }
        } catch (NumberFormatException e) {
            // 不是数字，原样显示
        }
        textView.setText(value);
    }
}
