package com.lantatia.emulian.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.activity.CityListActivity;
import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.video.Video;
import com.lantatia.emulian.activity.video.VideoPickerActivity;
import com.lantatia.emulian.adapter.EditImageAdapter;
import com.lantatia.emulian.api.InfoApi;
import com.lantatia.emulian.api.UserApi2;
import com.lantatia.emulian.api.WoodGoodsApi;
import com.lantatia.emulian.bean.AreaInfo;
import com.lantatia.emulian.bean.ImageBean;
import com.lantatia.emulian.bean.LocalSourceInfo;
import com.lantatia.emulian.bean.PurchaseDetailInfo;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.AreaCache;
import com.lantatia.emulian.core.BaseFragment;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.MoneyUtils;
import com.lantatia.emulian.view.EditImageViewForVideo;
import com.lantatia.emulian.view.ExpandLayout;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the goods source publish forms, one subclass per category group. It holds what every
 * category has: storage city, price and its unit, stock and minimum sale, description, main and
 * detail pictures and an optional video (layout_publish_source_base in the subclass's layout).
 * The arguments hold the LocalSourceInfo under "cache_info" (a saved draft when isCache is set)
 * and the purchase being answered under "w_purchase_info", or null.
 * Publishing: the subclass checks the form in submit() and then runs reloadData(), which does the
 * next step not done yet: upload the main pictures, the detail pictures, the video, then send the
 * form. The upload callbacks come back through submit() or submitSource().
 * The hosting activity passes its onActivityResult on to this fragment, because the picture and
 * video pickers are started from the activity.
 */
public abstract class BaseSourceFragment extends BaseFragment implements View.OnFocusChangeListener {
    static final int REQUEST_MAIN_IMAGE = 100;
    static final int REQUEST_DETAIL_IMAGE = 101;
    /**
     * VideoActionListener starts the video picker with this code.
     */
    static final int REQUEST_VIDEO = 102;
    static final int REQUEST_CITY = 103;
    static final int MAX_IMAGE_COUNT = 9;

    LocalSourceInfo sourceInfo;
    PurchaseDetailInfo purchaseDetail;
    /**
     * The answer of the last picture or video upload.
     */
    ImageBean imageBean;
    /**
     * Picture ids joined after the ids of an upload; empty while every picture is uploaded anew.
     */
    String pidSuffix = "";
    String videoPid;
    List<String> mainImageList = new ArrayList<>();
    List<String> detailImageList = new ArrayList<>();
    List<Video> videoList = new ArrayList<>();
    int videoIndex;

    ExpandLayout expandLayout;
    View titleView;
    TextView storageCityTv;
    EditText priceEt;
    /**
     * Shows the price unit as "元/unit"; priceUnitTv and saleUnitTv show the bare unit after the
     * stock and the minimum sale.
     */
    TextView unitTv;
    EditText stockEt;
    TextView priceUnitTv;
    EditText sellCountEt;
    TextView saleUnitTv;
    EditText descriptionEt;
    private GridView mainImageGrid;
    private GridView detailImageGrid;
    private EditImageAdapter mainImageAdapter;
    private EditImageAdapter detailImageAdapter;
    View videoLayout;
    private EditImageViewForVideo videoView;
    TextView publishBtn;

    /**
     * The option sheet showOptionPicker opened last, and the options it lists.
     */
    BottomSheetView<String> optionSheet;
    List<String> dataList;

    @Override
    protected void bindViews(View v) {
        titleView = v.findViewById(R.id.expand_title_tv);
        expandLayout = (ExpandLayout) v.findViewById(R.id.expand_layout);
        storageCityTv = (TextView) v.findViewById(R.id.storage_city_tv);
        priceEt = (EditText) v.findViewById(R.id.price_et);
        unitTv = (TextView) v.findViewById(R.id.price_unit_tv);
        stockEt = (EditText) v.findViewById(R.id.stock_et);
        priceUnitTv = (TextView) v.findViewById(R.id.stock_unit_tv);
        sellCountEt = (EditText) v.findViewById(R.id.sell_count_et);
        saleUnitTv = (TextView) v.findViewById(R.id.sale_unit_tv);
        descriptionEt = (EditText) v.findViewById(R.id.description_et);
        mainImageGrid = (GridView) v.findViewById(R.id.main_image_gv);
        detailImageGrid = (GridView) v.findViewById(R.id.detail_image_gv);
        videoLayout = v.findViewById(R.id.video_layout);
        videoView = (EditImageViewForVideo) v.findViewById(R.id.video_iv);
        publishBtn = (TextView) v.findViewById(R.id.publish_tv);
    }

    @Override
    protected void initViews() {
        storageCityTv.setOnClickListener(this);
        unitTv.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        stockEt.addTextChangedListener(new SourceAmountWatcher(this));
        sellCountEt.addTextChangedListener(new SourceWeightWatcher(this));
        descriptionEt.setFilters(new InputFilter[]{new QuoteCharFilter(this)});

        mainImageAdapter = new EditImageAdapter(context, mainImageList, MAX_IMAGE_COUNT, REQUEST_MAIN_IMAGE);
        mainImageGrid.setAdapter(mainImageAdapter);
        detailImageAdapter = new EditImageAdapter(context, detailImageList, MAX_IMAGE_COUNT, REQUEST_DETAIL_IMAGE);
        detailImageGrid.setAdapter(detailImageAdapter);
        videoView.setOnActionListener(new VideoActionListener(this));
    }

    @Override
    protected void initData() {
        sourceInfo = getArguments().getParcelable("cache_info");
        purchaseDetail = getArguments().getParcelable("w_purchase_info");
        onPrepare();
        if (sourceInfo.isCache) {
            restoreSourceInfo();
        }
        if (purchaseDetail != null) {
            fillFromPurchase();
        }
    }

    /**
     * Runs before a draft or a purchase fills the form: the goods are stored in the user's current
     * city until another one is picked. A draft keeps the city it was saved with, named from the
     * cached city list.
     */
    protected void onPrepare() {
        AreaInfo area = AreaCache.loadAreaInfo(context);
        List<AreaInfo> areas = AreaCache.loadAreaList(context);
        if (sourceInfo.isCache && areas != null) {
            for (AreaInfo saved : areas) {
                if (saved.areaid == sourceInfo.areaId) {
                    area = saved;
                }
            }
        }
        sourceInfo.areaId = area.areaid;
        storageCityTv.setText(area.areaname);
    }

    /**
     * Puts the draft's shared fields back into the form.
     */
    protected void restoreSourceInfo() {
        priceEt.setText(TextUtils.isEmpty(sourceInfo.price) ? "" : MoneyUtils.toYuan(Long.parseLong(sourceInfo.price)));
        stockEt.setText(sourceInfo.stockNum);
        sellCountEt.setText(sourceInfo.startSellNum);
        descriptionEt.setText(sourceInfo.introduce);
        if (!TextUtils.isEmpty(sourceInfo.pUnit)) {
            showUnit(sourceInfo.pUnit);
        }
    }

    /**
     * A source answering a purchase is offered in the purchase's unit and quantity.
     */
    protected void fillFromPurchase() {
        sourceInfo.pUnit = purchaseDetail.pUnit;
        showUnit(purchaseDetail.pUnit);
        stockEt.setText(purchaseDetail.purchaseQuantity);
    }

    private void showUnit(String unit) {
        unitTv.setText(getString(R.string.price_unit, unit));
        priceUnitTv.setText(unit);
        saleUnitTv.setText(unit);
    }

    /**
     * Copies the shared fields into sourceInfo. Subclasses add their own fields and then store the
     * draft with AppPrefs.setPublishSourceCache.
     */
    protected void saveSourceInfo() {
        collectInputs();
    }

    /**
     * The price is typed in yuan and kept in fen, as WoodGoodsApi.publishGoods sends it.
     */
    final void collectInputs() {
        String price = priceEt.getText().toString().trim();
        sourceInfo.price = price.isEmpty() ? "" : String.valueOf(MoneyUtils.toCents(price));
        sourceInfo.stockNum = stockEt.getText().toString().trim();
        sourceInfo.startSellNum = sellCountEt.getText().toString().trim();
        sourceInfo.introduce = descriptionEt.getText().toString().trim();
    }

    /**
     * Checks the form and starts publishing. Subclasses check all fields after calling super and
     * then run reloadData; the upload callbacks call it again after each upload.
     */
    protected void submit() {
    }

    /**
     * Does the next publishing step that is not done yet. Picking other pictures or another video
     * clears the ids of the earlier upload, so those are uploaded again.
     */
    final void reloadData() {
        if (TextUtils.isEmpty(sourceInfo.pidStr)) {
            UserApi2.uploadAlbumPics(context, MainApplication.getCurrentUser().userid,
                    MainApplication.getCurrentUser().username, mainImageList, new PidUploadCallback(this));
        } else if (TextUtils.isEmpty(sourceInfo.detailPidStr)) {
            uploadDetailImages(detailImageList);
        } else if (ListUtils.isNotEmpty(videoList) && TextUtils.isEmpty(videoPid)) {
            UserApi2.uploadVideos(context, MainApplication.getCurrentUser().userid,
                    MainApplication.getCurrentUser().username, videoList, new VideoUploadCallback(this));
        } else {
            collectInputs();
            submitSource();
        }
    }

    final void uploadDetailImages(List<String> images) {
        UserApi2.uploadAlbumPics(context, MainApplication.getCurrentUser().userid,
                MainApplication.getCurrentUser().username, images, new DetailPidUploadCallback(this));
    }

    /**
     * The draft keeps the ids of the pictures uploaded so far.
     */
    final void onImageUploaded() {
        AppPrefs.setPublishSourceCache(sourceInfo);
    }

    /**
     * The uploaded video goes before the main pictures in pids, as the detail gallery shows it.
     */
    final void submitSource() {
        int purchaseId = purchaseDetail != null ? purchaseDetail.wpurchaseId : 0;
        String pids = sourceInfo.pidStr;
        if (!TextUtils.isEmpty(videoPid)) {
            sourceInfo.pidStr = videoPid + "," + pids;
        }
        WoodGoodsApi.publishGoods(context, sourceInfo, purchaseId, new SourcePublishCallback(this));
        sourceInfo.pidStr = pids;
    }

    /**
     * Publishing stopped: confirm stays on the form and makes the button work again, cancel leaves
     * the screen.
     */
    @Override
    public void showMessage(String msg) {
        DialogHelper.showConfirmDialog(context, null, msg, null, null, new SourceDialogListener(this));
    }

    @Override
    public void showError(String msg) {
        showMessage(msg);
    }

    /**
     * Back asks whether to keep the form as a draft before leaving.
     */
    public void handleBack() {
        DialogHelper.showConfirmDialog(context, null, "退出此次编辑,是否保存当前信息？",
                getString(R.string.save), getString(R.string.cancel), new SourceExitDialogListener(this));
    }

    /**
     * Opens a sheet listing options; SpecTypeSelectListener shows the picked one in textView.
     */
    final void showOptionPicker(String title, TextView textView, List<String> options) {
        dataList = options;
        optionSheet = new BottomSheetView<>(context);
        optionSheet.show();
        optionSheet.setTitle(title);
        optionSheet.setOnItemClickListener(new SpecTypeSelectListener(this, textView));
        optionSheet.setData(options);
    }

    /**
     * The spec fields a purchase filled in say where their values come from.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showToast("规格已按采购要求填写");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.storage_city_tv:
                CityListActivity.startFromFragment(this, CityListActivity.TYPE_RESULT, REQUEST_CITY);
                break;
            case R.id.price_unit_tv:
                InfoApi.listUnits(context, sourceInfo.catId, new SourceUnitListCallback(this));
                break;
            case R.id.publish_tv:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CITY:
                AreaInfo area = data.getParcelableExtra(CityListActivity.KEY_SELECT_CITY);
                sourceInfo.areaId = area.areaid;
                storageCityTv.setText(area.areaname);
                break;
            case REQUEST_MAIN_IMAGE:
                mainImageList.addAll(data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECT_ARRAY));
                mainImageAdapter.notifyDataSetChanged();
                sourceInfo.pidStr = null;
                break;
            case REQUEST_DETAIL_IMAGE:
                detailImageList.addAll(data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECT_ARRAY));
                detailImageAdapter.notifyDataSetChanged();
                sourceInfo.detailPidStr = null;
                break;
            case REQUEST_VIDEO:
                List<Video> videos = (List<Video>) data.getSerializableExtra(VideoPickerActivity.EXTRA_VIDEOS);
                if (ListUtils.isNotEmpty(videos)) {
                    videoList.clear();
                    videoList.addAll(videos);
                    videoIndex = 0;
                    videoPid = null;
                    videoView.setImage(videos.get(0).path);
                }
                break;
        }
    }
}
