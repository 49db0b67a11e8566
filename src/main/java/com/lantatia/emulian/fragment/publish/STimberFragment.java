/*
 * Form for publishing a timber source, built on BaseSourceFragment. It binds the timber spec
 * fields and shows or hides sections by sourceInfo.catId. It loads wood species and producing
 * areas on demand into bottom-sheet pickers, whose choices land in woodInfo and placeInfo.
 * saveSourceInfo moves the form into sourceInfo and caches it in AppPrefs, and restoreSourceInfo
 * refills the form from sourceInfo. fillFromPurchase instead seeds the sizes from a purchase and
 * locks the species. submit checks fields in a fixed order and, only when all pass, saves and
 * schedules TimberReloadRunnable.
 */
package com.lantatia.emulian.fragment.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.api.InfoApi;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.PlaceInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.bean.WoodInfo;
import com.lantatia.emulian.constant.PackageType;
import com.lantatia.emulian.constant.ProcessMethod;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.utils.DecimalInputFilter;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.utils.NetworkUtils;
import com.lantatia.emulian.view.ExpandLayout;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.Arrays;
import java.util.List;

/**
 * 发布木材货源
 */

public class STimberFragment extends BaseSourceFragment {
    TextView woodTv, placeTv;
    private EditText lengthEt, widthEt, heightEt, rottenEt, pocketEt, knotEt, decorticateRatioEt;
    private RadioGroup rottenGroup, pocketGroup;
    private EditText toleranceWidthEt, toleranceHeightEt, packingWidthEt, packingHeightEt;
    private TextView mixTv, processMethodTv, packingWayTv;
    private View mixLayout, defaultWidthLayout,plankWidthLayout;
    private LinearLayout toleranceWidthLayout,toleranceHeightLayout;
    /**
     * onClick opens a picker straight from these lists when they are non-null and loads them
     * otherwise. woodInfo and placeInfo hold the current choice and stay null until picked,
     * restored or filled from a purchase.
     */
    List<WoodInfo> woodList;
    WoodInfo woodInfo;
    List<PlaceInfo> placeList;
    PlaceInfo placeInfo;
    private CheckBox widthCheckBox;
    /**
     * Min and max width inputs of the plank width section; for catId 183003 they take the place of
     * widthEt.
     */
    EditText widthMinEt,widthMaxEt;
    /**
     * Package-private because ExpandInitTask, RottenCheckListener and PocketCheckListener read
     * these panels directly.
     */
    ExpandLayout rottenExpand, pocketExpand;

    public static STimberFragment newInstance(LocalSourceInfo sourceInfo, PurchaseDetailInfo purchaseInfo) {
        STimberFragment fragment = new STimberFragment();
        Bundle bundle = new Bundle();
        // The cached source draft and the purchase go into the argument bundle under the keys
        // cache_info and w_purchase_info.
        bundle.putParcelable("cache_info", sourceInfo);
        bundle.putParcelable("w_purchase_info", purchaseInfo);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_publish_source_timber, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sections match the current sourceInfo.catId each time the
        // fragment becomes visible.
        updateLayoutVisibility();
    }

    @Override
    protected void bindViews(View v) {
        super.bindViews(v);
        woodTv = (TextView) v.findViewById(R.id.source_wood);
        placeTv = (TextView) v.findViewById(R.id.source_place);
        lengthEt = (EditText) v.findViewById(R.id.length_et);
        widthEt = (EditText) v.findViewById(R.id.width_et);
        heightEt = (EditText) v.findViewById(R.id.height_et);
        mixTv = (TextView) v.findViewById(R.id.source_mix);
        mixLayout = v.findViewById(R.id.mix_layout);
        defaultWidthLayout = v.findViewById(R.id.default_w_layout);
        plankWidthLayout =v.findViewById(R.id.plank_w_layout);
        rottenGroup = (RadioGroup) v.findViewById(R.id.rotten_rg);
        rottenExpand = (ExpandLayout) v.findViewById(R.id.expand_rotten);
        rottenEt = (EditText) v.findViewById(R.id.rotten_et);
        pocketGroup = (RadioGroup) v.findViewById(R.id.pocket_rg);
        pocketExpand = (ExpandLayout) v.findViewById(R.id.expand_pocket);
        pocketEt = (EditText) v.findViewById(R.id.pocket_et);
        decorticateRatioEt = (EditText) v.findViewById(R.id.decorticate_ratio);
        knotEt = (EditText) v.findViewById(R.id.knot_et);

        processMethodTv = (TextView) v.findViewById(R.id.handling_way);
        toleranceWidthEt = (EditText) v.findViewById(R.id.tolerance_width_et);
        toleranceWidthLayout =(LinearLayout)v.findViewById(R.id.tolerance_layout_w);
        toleranceHeightLayout =(LinearLayout)v.findViewById(R.id.tolerance_layout_h);
        toleranceHeightEt = (EditText) v.findViewById(R.id.tolerance_height_et);
        packingWayTv = (TextView) v.findViewById(R.id.packing_way);
        packingWidthEt = (EditText) v.findViewById(R.id.packing_width_et);
        packingHeightEt = (EditText) v.findViewById(R.id.packing_height_et);
        // These three are looked up inside plankWidthLayout rather than the root, so the search
        // covers only that section's subtree.
        widthMinEt = (EditText) plankWidthLayout.findViewById(R.id.width_min_et);
        widthMaxEt = (EditText) plankWidthLayout.findViewById(R.id.width_max_et);
        widthCheckBox = (CheckBox) plankWidthLayout.findViewById(R.id.width_cb);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Posting defers ExpandInitTask until after layout, when the panels have measured heights;
        // read here, before the first measure, they would typically be zero.
        expandLayout.post(new ExpandInitTask(this));
        woodTv.setOnClickListener(this);
        placeTv.setOnClickListener(this);
        mixTv.setOnClickListener(this);
        packingWayTv.setOnClickListener(this);
        processMethodTv.setOnClickListener(this);

        // Only length gets a DecimalInputFilter; the width and height inputs keep whatever filters
        // they were bound with.
        lengthEt.setFilters(new InputFilter[] {new DecimalInputFilter(999.999, 3)});
        setRadioListeners();
    }

    private void setRadioListeners() {
        rottenGroup.setOnCheckedChangeListener(new RottenCheckListener(this));
        pocketGroup.setOnCheckedChangeListener(new PocketCheckListener(this));
    }


    /**
     * 提交前的预判断
     */
    @Override
    protected void submit() {
        // The plank width checks run before the main chain and return early, so their toasts take
        // priority over any other missing field.
        super.submit();
        String minWidth = widthMinEt.getText().toString().trim();
        String maxWidth = widthMaxEt.getText().toString().trim();
        // Applies only while the plank section is visible (catId 183003) and the checkbox is
        // unchecked; with the box ticked, both width fields may stay empty.
        if(plankWidthLayout.getVisibility() == View.VISIBLE && !widthCheckBox.isChecked()){
            if(minWidth.isEmpty() && maxWidth.isEmpty()){
                showToast("请填写具体宽度");
                return;
            }
            // The order check needs both bounds, so one filled bound passes. The toast treats a
            // compare result of 1 as min above max, for example min 12 and max 8.
            if(!minWidth.isEmpty() && !maxWidth.isEmpty() && MoneyUtils.compare(minWidth,maxWidth) == 1){
                showToast("最小宽度不能大于最大宽度");
                return;
            }
        }

        // Each branch stops at the first failing condition, so one tap shows one toast. The order
        // is species, area, length, width, thickness, storage city, price, unit, stock, minimum
        // sale, stock against minimum, description, main images and detail images.
        if (woodInfo == null) {
            showToast("请选择树种");
        } else if (placeInfo == null) {
            showToast("请选择产地");
        } else if (lengthEt.getText().toString().trim().equals("")) {
            showToast("请填写长度");
        } else if (defaultWidthLayout.getVisibility() == View.VISIBLE && widthEt.getText().toString().trim().equals("")) {
            showToast("请填写具体宽度");
        }  else if (heightEt.getText().toString().trim().equals("")) {
            showToast("请填写具体厚度");
        } else if(storageCityTv.getText().toString().isEmpty()){
            showToast("请选择存货城市");
        }
            else if (priceEt.getText().toString().trim().equals("")) {
            showToast("请填写价格");
        } else if (unitTv.getText().toString().trim().equals("")) {
            showToast("请选择货源单位");
        } else if (stockEt.getText().toString().trim().equals("")) {
            showToast("请填写库存数");
        } else if (sellCountEt.getText().toString().trim().equals("")) {
            showToast("请填写起售数");
        } else if (Double.parseDouble(stockEt.getText().toString().trim()) < Double.parseDouble(sellCountEt.getText().toString().trim())) {
            showToast("起售数不能大于库存数");
        } else if (descriptionEt.getText().toString().trim().isEmpty()) {
            showToast("请填写简单描述");
        } else if (mainImageList == null || mainImageList.size() < 1) {
            showToast("请上传货品主图");
        } else if (detailImageList == null || detailImageList.size() < 1) {
            showToast("请上传货品详情图");
        } else {
            // Disabling the button blocks a second publish while progress shows. The source is
            // saved into sourceInfo and AppPrefs before TimberReloadRunnable runs 50 ms later.
            publishBtn.setClickable(false);
            showProgress("正在发布...");
            saveSourceInfo();
            publishBtn.postDelayed(new TimberReloadRunnable(this), 50L);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the cases below cover only the timber
        // fields.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.source_wood:
                if (woodList != null) {
                    showWoodPicker();
                } else {
                    loadWoods();
                }
                break;

            case R.id.source_place:
                // An area can be chosen only after a species, even when the area list is already
                // loaded.
                if (woodInfo == null) {
                    showToast("请先选择树种");
                } else {
                    if (placeList != null) {
                        showPlacePicker();
                    } else {
                        loadPlaces();
                    }
                }
                break;

            case R.id.source_mix:
                // Each option picker gets a title, its target view and a string array resource;
                // saveSourceInfo later reads these views' text, mapping packing and processing
                // text to codes.
                showOptionPicker("是否混装", mixTv, Arrays.asList(getResources().getStringArray(R.array.specType)));
                break;

            case R.id.handling_way:
                showOptionPicker("请选择加工方式", processMethodTv, Arrays.asList(getResources().getStringArray(R.array.process_method)));
                break;

            case R.id.packing_way:
                showOptionPicker("请选择包装方式", packingWayTv, Arrays.asList(getResources().getStringArray(R.array.pack_way)));
                break;
        }
    }


    final void showPlacePicker() {
        // showSheet shows the sheet in loading state before its listener and the current placeList
        // are attached.
        BottomSheetView<PlaceInfo> dialog = new BottomSheetView<>(context);
        showSheet("请选择产地", dialog);
        dialog.setOnItemClickListener(new TimberPlaceSelectListener(this, dialog));
        dialog.setData(placeList);
    }

    /**
     * 显示树种选择框
     */
    final void showWoodPicker() {
        // Same order as the place picker: show in loading state, then attach
        // TimberWoodSelectListener and the current woodList.
        BottomSheetView<WoodInfo> dialog = new BottomSheetView<>(context);
        showSheet("请选择树种", dialog);
        dialog.setOnItemClickListener(new TimberWoodSelectListener(this, dialog));
        dialog.setData(woodList);
    }

    public void updateLayoutVisibility() {
        // Each of the three catId tests sets both visible and hidden states, so a section shown
        // for one category is hidden again for another. Any other catId shows only the default
        // width layout.
        if (sourceInfo.catId == 183001) {
            mixLayout.setVisibility(View.VISIBLE);
        } else {
            mixLayout.setVisibility(View.GONE);
        }
        if (sourceInfo.catId == 183002) {
            toleranceWidthLayout.setVisibility(View.VISIBLE);
            toleranceHeightLayout.setVisibility(View.VISIBLE);
        } else {
            toleranceWidthLayout.setVisibility(View.GONE);
            toleranceHeightLayout.setVisibility(View.GONE);
        }
        if (sourceInfo.catId == 183003) {
            defaultWidthLayout.setVisibility(View.GONE);
            plankWidthLayout.setVisibility(View.VISIBLE);
            // Only catId 183003 attaches the checkbox listener, and each onStart attaches a fresh
            // TimberCheckedChangeListener.
            widthCheckBox.setOnCheckedChangeListener(new TimberCheckedChangeListener(this));
        } else {
            defaultWidthLayout.setVisibility(View.VISIBLE);
            plankWidthLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载树种
     */
    private void loadWoods() {
        // Offline, only a network-error toast is shown and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }

        // TimberWoodListCallback handles the reply.
        InfoApi.getProductTypes(context, new TimberWoodListCallback(this));
    }

    /**
     * 加载产地列表
     */
    private void loadPlaces() {
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            showToast(getResources().getString(R.string.net_err));
            return;
        }

        // TimberPlaceListCallback handles the reply.
        InfoApi.listProducingAreas(context, new TimberPlaceListCallback(this));
    }

    @Override
    protected void saveSourceInfo() {
        // The superclass fills the shared fields first; the timber fields are then written into
        // the same sourceInfo, which is finally stored as the publish draft in AppPrefs.
        super.saveSourceInfo();
        sourceInfo.mWoodInfo = woodInfo;
        sourceInfo.mPlaceInfo = placeInfo;
        sourceInfo.specTypeLength = lengthEt.getText().toString().trim();
        sourceInfo.specTypeWidth = widthEt.getText().toString().trim();
        sourceInfo.specTypeHeight = heightEt.getText().toString().trim();

        sourceInfo.rotten = rottenEt.getText().toString().trim();
        sourceInfo.pocket = pocketEt.getText().toString().trim();
        sourceInfo.peelingPercent = decorticateRatioEt.getText().toString().trim();
        sourceInfo.knot = knotEt.getText().toString().trim();

        // Packing and processing are stored as codes looked up from the displayed text through
        // PackageType and ProcessMethod.
        sourceInfo.packageType = PackageType.getCode(packingWayTv.getText().toString());
        sourceInfo.processMethod = ProcessMethod.getCode(processMethodTv.getText().toString());

        sourceInfo.dimenWidth = toleranceWidthEt.getText().toString().trim();
        sourceInfo.dimenHeight = toleranceHeightEt.getText().toString().trim();

        sourceInfo.packWidth = packingWidthEt.getText().toString().trim();
        sourceInfo.packHeight = packingHeightEt.getText().toString().trim();

        sourceInfo.specType = mixTv.getText().toString();

        if(sourceInfo.catId == 183003){
            // For catId 183003 the plank minimum replaces the widthEt value written above, and the
            // maximum goes to specTypeWidthMax.
            sourceInfo.specTypeWidth = widthMinEt.getText().toString().trim();
            sourceInfo.specTypeWidthMax = widthMaxEt.getText().toString().trim();
        }

        AppPrefs.setPublishSourceCache(sourceInfo);
    }

    /**
     * 恢复货源信息
     */
    @Override
    protected void restoreSourceInfo() {
        super.restoreSourceInfo();
        // Mirrors saveSourceInfo: for catId 183003 specTypeWidth holds the minimum width, so it
        // goes back into widthMinEt.
        if (sourceInfo.catId == 183003){
            widthMinEt.setText(sourceInfo.specTypeWidth);
            widthMaxEt.setText(sourceInfo.specTypeWidthMax);
        }
        // Selections come back as objects, and their labels are shown only when non-null; a
        // missing species or area leaves its view as it was for submit to flag.
        this.woodInfo = sourceInfo.mWoodInfo;
        this.placeInfo = sourceInfo.mPlaceInfo;
        if (placeInfo != null) {
            placeTv.setText(placeInfo.proAreaName);
        }

        if (woodInfo != null) {
            woodTv.setText(sourceInfo.mWoodInfo.mcatname);
        }

        lengthEt.setText(sourceInfo.specTypeLength);
        widthEt.setText(sourceInfo.specTypeWidth);
        heightEt.setText(sourceInfo.specTypeHeight);
        mixTv.setText(sourceInfo.mixStr);
        decorticateRatioEt.setText(sourceInfo.peelingPercent);
        // Packing and processing views get the stored display strings, not the codes saved in
        // packageType and processMethod.
        packingWayTv.setText(sourceInfo.packageTypeStr);

        toleranceHeightEt.setText(sourceInfo.dimenHeight);
        toleranceWidthEt.setText(sourceInfo.dimenWidth);

        processMethodTv.setText(sourceInfo.processMethodStr);
        packingWidthEt.setText(sourceInfo.packWidth);
        packingHeightEt.setText(sourceInfo.packHeight);

        // mixTv ends up showing specType, the value saveSourceInfo writes from it, replacing the
        // mixStr set above.
        mixTv.setText(sourceInfo.specType);

        rottenEt.setText(sourceInfo.rotten);
        pocketEt.setText(sourceInfo.pocket);
        knotEt.setText(sourceInfo.knot);
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
    }

    @Override
    protected void fillFromPurchase() {
        super.fillFromPurchase();
        // Purchase sizes seed the form; specTypeWidth fills both widthEt and widthMinEt, so
        // whichever width section is visible is prefilled.
        lengthEt.setText(purchaseDetail.specTypeLength);
        widthEt.setText(purchaseDetail.specTypeWidth);
        widthMinEt.setText(purchaseDetail.specTypeWidth);
        widthMaxEt.setText(purchaseDetail.specTypeWidthPeak);
        heightEt.setText(purchaseDetail.specTypeHeight);

        // The purchase fixes the species: the view is disabled and a WoodInfo built from mcatName
        // and mcatId is shown, which also satisfies submit's species check.
        woodTv.setEnabled(false);
        this.woodInfo = new WoodInfo();
        woodInfo.mcatname = purchaseDetail.mcatName;
        woodInfo.mcatId = purchaseDetail.mcatId;
        woodTv.setText(woodInfo.mcatname);

        // The fragment becomes the focus listener for the three size inputs only on this purchase
        // path.
        lengthEt.setOnFocusChangeListener(this);
        widthEt.setOnFocusChangeListener(this);
        heightEt.setOnFocusChangeListener(this);
    }


    /**
     * Shows the sheet, sets its title and puts it in loading state; callers attach the listener
     * and data afterwards.
     */
    private void showSheet(String title, BottomSheetView dialog) {
        dialog.show();
        dialog.setTitle(title);
        dialog.loading();
    }
}
