/*
 * Form for publishing a new business post or editing an existing one: a title, a province and a
 * city, an introduction, an image grid, a list display style (three_pic, one_pic, no_pic) and an
 * image mark type (NONE, DEFAULT, TEXT). startPublish passes only the info type. startEdit passes
 * the post's id, collection and show type, and initData then calls loadDetail so the loaded post
 * can be shown by bindDetailToViews. Publishing starts in validateAndPublish and ends in
 * submitInfo, with uploadImagesAndSubmit able to upload new images with a mark first. The steps
 * between them run from separate listener and callback classes, which reach these package-private
 * and final methods and read shared fields such as title, content, picIds, showType, markType, the
 * two location beans, detailInfo and locationList.
 */
package com.lantatia.emulian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.ImageGridAdapter;
import com.lantatia.emulian.api.BusinessApi;
import com.lantatia.emulian.bean.BODetailInfo;
import com.lantatia.emulian.bean.BOLocationInfo;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.core.AppPrefs;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.ListUtils;
import com.lantatia.emulian.utils.StringUtils;
import com.lantatia.emulian.view.LoadingView;
import com.lantatia.emulian.view.NoScrollGridView;
import com.lantatia.emulian.view.dialog.BottomSheetView;

import java.util.ArrayList;
import java.util.List;

public class BOInfoPublishAndEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String KEY_INFO_TYPE = "key_info_type";
    private static final String KEY_IS_EDIT = "key_is_edit";
    private static final String KEY_FROM_ID = "key_from_id";
    private static final String KEY_FROM_COLLECTION = "key_from_collection";
    private static final String KEY_SHOW_TYPE = "key_show_type";
    private static final String KEY_FROM_TYPE = "key_from_type";
    private static final String TYPE_PROVINCE = "province";
    private static final String TYPE_CITY = "city";
    private static final int REQUEST_PICK_IMAGES = 100;
    LoadingView loadingView;
    private boolean isEdit;
    private String infoType;
    private String showType;
    /**
     * Changed only through the mark radio group in onCheckedChanged; uploadImagesAndSubmit sends
     * it with new images and sends no mark text unless it is "TEXT".
     */
    private String markType = "NONE";
    private int fromType;
    String fromId;
    String fromCollection;
    /**
     * Comma-joined image ids that submitInfo sends; uploadImagesAndSubmit sets it directly only
     * when no image needs uploading.
     */
    String picIds;
    /**
     * Read once when the activity is created; deleteInfo, submitInfo and the uploads use it, while
     * loadDetail reads MainApplication.getCurrentUser() instead.
     */
    private User user = AppPrefs.getUser();

    private List<BODetailInfo.ImgBean> imageList;
    private ImageGridAdapter<BODetailInfo.ImgBean> imageAdapter;
    BODetailInfo detailInfo;
    /**
     * The list that showLocationSheet hands to the bottom sheet as it is.
     */
    List<BOLocationInfo> locationList;
    /**
     * Non-null once initData has run; submitInfo always sends the province at index 0 and the city
     * at index 1.
     */
    BODetailInfo.LocationBean provinceLocation, cityLocation;
    EditText titleEdit, introEdit;
    TextView provinceBtn, cityBtn;
    private NoScrollGridView pictureGrid;
    private RadioGroup styleGroup;
    private RadioButton threePicRadio;
    private RadioButton onePicRadio;
    private RadioButton nonePicRadio;
    private TextView markExplainBtn;
    private RadioGroup markStyleGroup;
    private RadioButton noMarkRadio;
    private RadioButton mcmtMarkRadio;
    private RadioButton phoneMarkRadio;
    private TextView deleteBtn, publishBtn;
    private String title;
    private View toolbarShadowView;

    private String content;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bo_info_publish_and_edit);
    }

    @Override
    protected void findViews() {
        toolbarShadowView = findViewById(R.id.toolbar_shadow);
        titleEdit = (EditText) findViewById(R.id.bo_info_title_edt);
        provinceBtn = (TextView) findViewById(R.id.bo_info_select_location_province_btn);
        cityBtn = (TextView) findViewById(R.id.bo_info_select_location_city_btn);
        introEdit = (EditText) findViewById(R.id.bo_info_introduce_edt);
        pictureGrid = (NoScrollGridView) findViewById(R.id.bo_info_picture_gv);

        styleGroup = (RadioGroup) findViewById(R.id.bo_select_item_style_rg);
        threePicRadio = (RadioButton) findViewById(R.id.bo_item_three_pic_style_rb);
        onePicRadio = (RadioButton) findViewById(R.id.bo_item_one_pic_style_rb);
        nonePicRadio = (RadioButton) findViewById(R.id.bo_item_none_pic_style_rb);
        deleteBtn = (TextView) findViewById(R.id.bo_info_delete_btn);
        publishBtn = (TextView) findViewById(R.id.bo_info_publish_btn);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        markExplainBtn = (TextView) findViewById(R.id.bo_to_pic_addMark_explain_btn);

        markStyleGroup = (RadioGroup) findViewById(R.id.bo_select_pic_mark_style_rg);
        noMarkRadio = (RadioButton) findViewById(R.id.bo_no_mark_rb);
        mcmtMarkRadio = (RadioButton) findViewById(R.id.bo_add_mcmt_mark_rb);
        phoneMarkRadio = (RadioButton) findViewById(R.id.bo_add_phone_mark_rb);

        // The activity's onClick below dispatches these clicks by view id.
        provinceBtn.setOnClickListener(this);
        cityBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        publishBtn.setOnClickListener(this);

        markExplainBtn.setOnClickListener(this);
        // Both groups share onCheckedChanged; their radio ids are distinct, so a change sets
        // either showType or markType, never both.
        styleGroup.setOnCheckedChangeListener(this);
        markStyleGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initViews() {
        // initData branches on isEdit, so it depends on this value having been read here first.
        isEdit = getIntent().getBooleanExtra(KEY_IS_EDIT, false);

        if (isEdit) {
            setTitle(R.string.bo_edit_title);

            // The mark radios stay locked while editing; bindDetailToViews can still check the
            // saved one, and that check still updates markType through the group listener.
            noMarkRadio.setEnabled(false);
            mcmtMarkRadio.setEnabled(false);
            phoneMarkRadio.setEnabled(false);

        } else {
            // Delete only makes sense for an existing post, so it is hidden when publishing.
            deleteBtn.setVisibility(View.GONE);
        }
        introEdit.addTextChangedListener(new InfoIntroTextWatcher(this));
        titleEdit.addTextChangedListener(new InfoTitleTextWatcher(this));
    }


    @Override
    public void onBackPressed() {
        // Back opens a confirm dialog, with wording that depends on the mode, instead of calling
        // super; whether the screen closes is up to InfoPublishDialogListener.
        DialogHelper.showConfirmDialog(this, "提示", getString(isEdit ? R.string.bo_never_edit_back_tip :
                R.string.bo_never_publish_back_tip), getString(R.string.ok), getString(R.string.cancel),
                new InfoPublishDialogListener(this));
    }

    @Override
    protected void initData() {
        infoType = getIntent().getStringExtra(KEY_INFO_TYPE);
        fromId = getIntent().getStringExtra(KEY_FROM_ID);
        fromCollection = getIntent().getStringExtra(KEY_FROM_COLLECTION);
        showType = getIntent().getStringExtra(KEY_SHOW_TYPE);
        fromType = getIntent().getIntExtra(KEY_FROM_TYPE, 1001);

        // A show type passed by startEdit checks its radio, which fires onCheckedChanged; an
        // unknown value such as "xyz" checks the no-picture radio, so showType becomes "no_pic".
        // Without a passed type it defaults to three_pic and no radio is checked here.
        if (!StringUtils.isEmpty(showType)) {
            selectPicStyle();
        } else {
            showType = "three_pic";
        }

        imageList = new ArrayList<>();
        // The adapter shares imageList, so adding to the list and calling notifyDataSetChanged
        // refreshes the grid; its picker requests use REQUEST_PICK_IMAGES.
        imageAdapter = new ImageGridAdapter<>(this, imageList, 9);
        imageAdapter.setRequestCode(REQUEST_PICK_IMAGES);
        pictureGrid.setAdapter(imageAdapter);

        loadingView.setRetryListener(new PublishClickListener(this));


        if (isEdit) {
            // A saved post with fewer than two locations keeps these empty beans, so picking a
            // province or city has beans to fill.
            BODetailInfo empty = new BODetailInfo();
            provinceLocation = empty.new LocationBean();
            cityLocation = empty.new LocationBean();
            loadDetail();
        } else {
            // For a new post detailInfo exists from the start, so uploadImagesAndSubmit can read
            // img_mark_content without waiting for a load.
            detailInfo = new BODetailInfo();
            provinceLocation = detailInfo.new LocationBean();
            cityLocation = detailInfo.new LocationBean();
        }
    }

    private void selectPicStyle() {
        if (showType.equals("three_pic")) {
            threePicRadio.setChecked(true);
        } else if (showType.equals("one_pic")) {
            onePicRadio.setChecked(true);
        } else {
            nonePicRadio.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_IMAGES) {
                if (data == null) return;
                // Picked paths are appended after the images already in the list, and
                // notifyDataSetChanged runs even when no path came back.
                ArrayList<String> paths = data.getStringArrayListExtra("default_select_array");
                if (ListUtils.isNotEmpty(paths)) {
                    for (String path : paths) {
                        BODetailInfo info = new BODetailInfo();
                        imageList.add(info.new ImgBean(path, true));
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.bo_item_three_pic_style_rb) {
            showType = "three_pic";
        } else if (checkedId == R.id.bo_item_one_pic_style_rb) {
            showType = "one_pic";
        } else if (checkedId == R.id.bo_item_none_pic_style_rb) {
            showType = "no_pic";
        } else if (checkedId == R.id.bo_no_mark_rb) {
            markType = "NONE";
        } else if (checkedId == R.id.bo_add_mcmt_mark_rb) {
            markType = "DEFAULT";
        } else if (checkedId == R.id.bo_add_phone_mark_rb) {
            markType = "TEXT";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bo_info_select_location_province_btn) {
            selectLocation(TYPE_PROVINCE);

        } else if (id == R.id.bo_info_select_location_city_btn) {
            // The city list is fetched with the chosen province's mark, so a province must be
            // named first.
            if (StringUtils.isEmpty(provinceLocation.name)) {
                toast(R.string.bo_never_select_province_tip);
                return;
            }
            selectLocation(TYPE_CITY);

        } else if (id == R.id.bo_info_publish_btn) {
            validateAndPublish();

        } else if (id == R.id.bo_info_delete_btn) {
            DialogHelper.showConfirmDialog(this, "提示", getString(R.string.bo_delete_tip),
                    getString(R.string.ok), getString(R.string.cancel), new BOInfoPublishDialogListener(this));
        } else if (id == R.id.bo_to_pic_addMark_explain_btn) {
            BOPictureMarkExampleActivity.launch(this);
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setSoftInputMode(3);
    }

    /**
     * Shows a waiting dialog and sends the text to the sensitive-word check, whose answer goes to
     * BOInfoEditCallback2.
     */
    void submitText(String text) {
        waitingSomething(getString(R.string.working));
        BusinessApi.checkSensitiveWords(this, text, new BOInfoEditCallback2(this));
    }

    void validateAndPublish() {
        title = titleEdit.getText().toString();
        // Titles shorter than five characters are rejected; for example, "Shop" (4 characters)
        // shows the title tip.
        if (title.length() < 5) {
            toast(R.string.bo_never_set_title_tip);
            return;
        }

        // A city can only be picked after a province is named (see onClick), so a named city is
        // taken to mean the location is complete.
        if (provinceLocation == null || StringUtils.isEmpty(cityLocation.name)) {
            toast(R.string.bo_never_set_location_tip);
            return;
        }

        // Stored in the field because submitInfo sends content later, after the dialogs and
        // uploads.
        content = introEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            toast(R.string.bo_never_set_content_tip);
            return;
        }

        // Nothing is sent yet; the next step is left to BOInfoPublishConfirmDialogListener.
        DialogHelper.showConfirmDialog(this, "提示", getString(R.string.bo_publish_tip)
                , getString(R.string.ok), getString(R.string.cancel),
                new BOInfoPublishConfirmDialogListener(this));
    }

    final void loadDetail() {
        // The loading view covers the form until BOInfoPublishCallback handles the detail, and its
        // retry listener was set in initData.
        loadingView.loading();
        BusinessApi.getInfoDetail(this, fromId, fromCollection, MainApplication.getCurrentUser().userid,
                new BOInfoPublishCallback(this));
    }

    final void deleteInfo() {
        waitingSomething(getString(R.string.working));
        BusinessApi.deleteForm(this, fromId, fromCollection, user.userid, new DeleteCallback(this));
    }

    final void submitInfo() {
        List<BODetailInfo.LocationBean> selectLocation = new ArrayList<>();
        selectLocation.add(0, provinceLocation);
        selectLocation.add(1, cityLocation);
        // Editing updates the record named by fromId and fromCollection; otherwise a new post is
        // created with the info type from startPublish.
        if (isEdit) {
            BusinessApi.submitFormInfo(this, fromId, fromCollection, user.userid, infoType, showType,
                    content, title, picIds, selectLocation, new BOInfoEditCallback(this));
        } else {
            BusinessApi.submitInfo(this, user.userid, infoType, showType,
                    content, title, picIds, selectLocation, new BOPublishCallback(this));
        }
    }


    private void selectLocation(String type) {
        String typeTitle = null;
        String mark = null;
        // Provinces are listed under the fixed mark "AREA_T", and cities under the chosen
        // province's mark.
        if (TYPE_PROVINCE.equals(type)) {
            typeTitle = getString(R.string.bo_select_province_title);
            mark = "AREA_T";
        } else if (TYPE_CITY.equals(type)) {
            mark = provinceLocation.mark;
            typeTitle = getString(R.string.bo_select_city_title);
        }
        // The waiting dialog stays up while BOLocationFetchCallback, given the sheet title and
        // type, handles the list.
        waitingSomething(getString(R.string.loading));
        BusinessApi.getMarkList(this, mark, null, new BOLocationFetchCallback(this, typeTitle, type));
    }

    final void bindDetailToViews() {
        if (detailInfo == null) return;

        // startEdit passes no info type, so in edit mode infoType is set only here, from the
        // loaded post.
        infoType = detailInfo.type.mark;

        titleEdit.setText(detailInfo.title);
        // Needs at least two entries, province first and city second; otherwise the empty beans
        // from initData stay in place.
        if (ListUtils.isNotEmpty(detailInfo.location) && detailInfo.location.size() > 1) {
            provinceBtn.setText(detailInfo.location.get(0).name);
            provinceLocation = detailInfo.location.get(0);
            cityBtn.setText(detailInfo.location.get(1).name);
            cityLocation = detailInfo.location.get(1);
        }
        introEdit.setText(detailInfo.content);

        if (ListUtils.isNotEmpty(detailInfo.img)) {
            imageList.addAll(detailInfo.img);
            imageAdapter.notifyDataSetChanged();
        }
        // setChecked fires onCheckedChanged, so markType picks up the saved mark even though these
        // radios are disabled in edit mode.
        if ("NONE".equals(detailInfo.img_mark_type)) {
            noMarkRadio.setChecked(true);
        } else if ("DEFAULT".equals(detailInfo.img_mark_type)) {
            mcmtMarkRadio.setChecked(true);
        } else if ("TEXT".equals(detailInfo.img_mark_type)) {
            phoneMarkRadio.setChecked(true);
        }
    }

    final void showSensitiveWordTip() {
        DialogHelper.showNoticeDialog(mContext, true, "提示",
                getString(R.string.bo_sensitive_word_tip), getString(R.string.bo_sensitive_word_confirm),
                new BOInfoDialogListener(this));
    }

    final void uploadImagesAndSubmit() {
        // With no images, the style is forced to no_pic (checking the radio sets the same value)
        // and the post is sent at once, with picIds left as it was.
        if (ListUtils.isEmpty(imageList)) {
            showType = "no_pic";
            nonePicRadio.setChecked(true);
            submitInfo();
            return;
        }

        List<PicInfo> uploadCacheImage = new ArrayList<>();
        List<BODetailInfo.ImgBean> saveToRealm = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // Images flagged needUpLoad7ny are new local files to upload; the rest already have a pid
        // to keep.
        for (BODetailInfo.ImgBean image : imageList) {
            if (image.needUpLoad7ny) {
                uploadCacheImage.add(image);
            } else {
                saveToRealm.add(image);
            }
        }
        if (ListUtils.isNotEmpty(saveToRealm)) {
            // Joins the kept pids with commas and no trailing comma; for example, pids 11, 12 and
            // 13 give "11,12,13".
            for (int i = 0; i < saveToRealm.size(); i++) {
                if (i == saveToRealm.size() - 1) {
                    builder.append(saveToRealm.get(i).pid);
                } else {
                    builder.append(saveToRealm.get(i).pid).append(",");
                }
            }
        }

        // first phone number found in the introduction, else the user's own mobile
        String mark = null;
        String text = introEdit.getText().toString();
        ArrayList<String> activityPhones = StringUtils.findMatches(text, "(1|861)([0-9])\\d{9}$*");
        if (ListUtils.isNotEmpty(activityPhones)) {
            mark = activityPhones.get(0);
        } else {
            mark = user.mobile;
        }

        // A "TEXT" mark uses the saved img_mark_content when there is one, and otherwise the phone
        // found above; every other mark type sends no mark text. Here the joined builder goes to
        // ImageUploadCallback2 rather than into picIds.
        if (ListUtils.isNotEmpty(uploadCacheImage)) {
            if (markType.equals("TEXT")) {
                if (!StringUtils.isEmpty(detailInfo.img_mark_content)) {
                    mark = detailInfo.img_mark_content;
                }
            } else {
                mark = null;
            }
            BusinessApi.uploadMarkImages(mContext, user.userid, user.username, uploadCacheImage,
                    markType, mark, new ImageUploadCallback2(this, builder));
        } else {
            // Nothing new to upload, so only the kept ids are sent.
            picIds = builder.toString();
            submitInfo();
        }
    }

    public static void startPublish(Context context, String infoType) {
        Intent intent = new Intent(context, BOInfoPublishAndEditActivity.class);
        intent.putExtra(KEY_INFO_TYPE, infoType);
        context.startActivity(intent);
    }

    /**
     * No info type is put here; bindDetailToViews fills it in from the loaded post.
     */
    public static void startEdit(Context context, String fromId, String fromCollection, String showType, int fromType) {
        Intent intent = new Intent(context, BOInfoPublishAndEditActivity.class);
        intent.putExtra(KEY_IS_EDIT, true);
        intent.putExtra(KEY_FROM_ID, fromId);
        intent.putExtra(KEY_FROM_COLLECTION, fromCollection);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_FROM_TYPE, fromType);
        context.startActivity(intent);
    }

    /**
     * The sheet opens in a loading state and then gets locationList; BOLocationPickListener
     * receives the type so it knows whether a province or a city was picked.
     */
    void showLocationSheet(String typetitle, String type) {
        final String name = typetitle;
        BottomSheetView<BOLocationInfo> bottomSheetView = new BottomSheetView<>(mContext);
        bottomSheetView.show();
        bottomSheetView.setTitle(name);
        bottomSheetView.loading();
        bottomSheetView.setOnItemClickListener(new BOLocationPickListener(this, type, bottomSheetView));
        bottomSheetView.setData(locationList);
    }
}
