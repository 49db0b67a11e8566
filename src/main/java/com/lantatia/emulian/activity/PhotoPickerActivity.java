/*
 * Lets the user pick one or several images from the device media store, optionally take a new
 * photo or crop a single pick, and returns the choice to the caller as an activity result. The
 * storage permission is requested first. Once it is granted, readIntentExtras reads the mode from
 * the Intent and starts a CursorLoader. onLoadFinished groups that loader's rows into albums keyed
 * by folder name, plus one "all pictures" entry. showAlbum pushes one album into the inner
 * PhotoAdapter, whose clicks update selectedList or selectedPath. returnResult packs the selection
 * into the result, and the camera, crop and ID-capture flows reach it through onActivityResult.
 */
package com.lantatia.emulian.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.content.Loader;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baas.tbk884.R;
import com.lantatia.emulian.adapter.PhotoDirAdapter;
import com.lantatia.emulian.bean.CropOption;
import com.lantatia.emulian.bean.Photo;
import com.lantatia.emulian.core.BaseActivity;
import com.lantatia.emulian.core.MainApplication;
import com.lantatia.emulian.utils.DialogHelper;
import com.lantatia.emulian.utils.FrescoUtil;
import com.lantatia.emulian.utils.LogUtils;
import com.lantatia.emulian.utils.StatusBarUtils;
import com.lantatia.emulian.utils.StorageDirs;
import com.lantatia.emulian.view.camera.PortraitPictureActivity;
import com.lantatia.emulian.view.camera.TakePictureActivity;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 图片选择器的Activity
 */
@RuntimePermissions
public class PhotoPickerActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor>
{

    public final static String EXTRA_MULTI_SELECT = "is_multi_select";                                              // 是否多选
    public final static String EXTRA_IS_SHOW_GIF = "is_show_gif";                                                   // 是否显示gif
    public final static String EXTRA_DEFAULT_SELECT = "default_select";                                             // 选中的图片
    public final static String EXTRA_DEFAULT_SELECT_ARRAY = "default_select_array";                                 // 选中的图片列表,多选时
    public final static String EXTRA_MAX_SELECT_SIZE = "max_select_size";                                           // 多选最大选择数
    public final static String EXTRA_IS_CROP_IMAGE = "is_crop_image";                                               // 是否裁剪图片
    public final static String EXTRA_CROP_OPTIONS = "crop_options";                                                 // 裁剪参数
    /**
     * onActivityResult dispatches on these request codes, so each one must differ from the others.
     */
    private static final int REQUEST_CODE_CAMERA = 100;                                                             // 请求启用系统系统摄像头
    private static final int REQUEST_CODE_CROP = 101;                                                               // 请求裁剪图片
    private static final int REQUEST_CODE_SETTINGS = 102;                                                           // 请求启动系统设置
    private static final int REQUEST_CODE_TAKE_PICTURE = 1001;                                                      // 请求证件拍照识别
    /**
     * Stays null until readIntentExtras fills it from a string resource. It is static, so every
     * instance of the picker shares the last value written.
     */
    private static String allPictureName;                                                                           // “所有图片”的名称,用于保存到LinkedHashMap

    public final static String EXTRA_AUTH_COMING = "auth_coming";                                                   //从提交认证界面过来
    public final static String EXTRA_PHOTO_TYPE = "photo_type";                                                     //认证图片类型
    public final static String EXTRA_IS_TAKE_PHOTO = "is_take_photo";                                               //是否可以拍照

    private RecyclerView        recyclerView;
    private TextView            folderButton;                                                                       // 显示文件目录
    private TextView            previewButton;                                                                      // 预览按钮

    /**
     * Insertion order is kept, so the "all pictures" entry put first is listed first. The folders
     * follow in the order their newest image appears in the date-descending cursor.
     */
    private LinkedHashMap<String, List<Photo>> albums = new LinkedHashMap<>();                                      // 文件夹列表
    private PhotoAdapter        photoAdapter;                                                                       // 展现当前文件夹照片的Adapter

    private File                takePhotoFile;                                                                      // 调用摄像头拍摄的照片保存的文件

    /**
     * Filled only in multi-select mode and left null in single mode, which is why onLoadFinished
     * checks it for null.
     */
    ArrayList<String> selectedList; // 多选时选中的图片
    String          selectedPath;     // 单选时选中的图片,可能有无拍照的结果传递而来
    boolean         multiSelect;      // 是否选择多张图片,false:单选模式
    boolean         cropImage;        // 是否在选择后裁剪图片
    private boolean showGif;          // 是否包含显示gif,若true用户还可以选择Gif
    private boolean authComing;               //标记是否从认证界面过来
    private String  photoType;                //标记图片的类型
    private boolean showDoneMenu   = true;                          // true:显示菜单Done ,false:使用预览取代Done
    private boolean showPreviewButton = true; // 是否显示预览按钮,false:使用Done取代预览图片的功能
    private boolean allowTakePhoto = true;                          // 是否在第一个位置显示拍照图片,false:不显示

    private CropOption cropOption; // 裁剪的选项
    /**
     * Falls back to 0 when the caller passes no maximum.
     */
    int              maxSelectSize; // 多选时,用户最大选择的图片数量

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_photo_picker);
    }

    /**
     * 上下文菜单操作
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int i = item.getItemId();
        // action_done is the only item this activity handles; every other item goes to the base
        // class.
        if (i == R.id.action_done)
        {
            returnResult();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化菜单项
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // In single-select mode no menu is inflated, so onPrepareOptionsMenu has no action_done
        // item to look up.
        if (!showDoneMenu)
        {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.photo_picker_menu, menu);
        return true;
    }

    /**
     * 根据当前图片选择情况对菜单进行更新
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        if (!showDoneMenu)
        {
            return super.onPrepareOptionsMenu(menu);
        }

        MenuItem menuItem = menu.findItem(R.id.action_done);
        // Done is enabled only once there is something to return. With multiSelect and 2 paths in
        // selectedList it is enabled; in single mode with selectedPath null it is disabled.
        if ((multiSelect && this.selectedList.size() > 0) || (!multiSelect && selectedPath != null))
        {
            menuItem.setEnabled(true);
        }
        else
        {
            menuItem.setEnabled(false);
        }

        if (multiSelect)
        {
            // In multi-select mode the title shows progress against the limit, formatted from the
            // selected count and maxSelectSize, for example 2 and 9.
            menuItem.setTitle(getString(R.string.done_size, selectedList.size(), maxSelectSize));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PhotoPickerPermissionHelper. The annotated methods must not be
        // private for it to call them.
        PhotoPickerPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * 恢复保存的数据
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys mirror onSaveInstanceState, and each is read back with the same default
        // readIntentExtras uses.
        multiSelect = savedInstanceState.getBoolean(EXTRA_MULTI_SELECT, false);
        showGif = savedInstanceState.getBoolean(EXTRA_IS_SHOW_GIF, false);
        maxSelectSize = savedInstanceState.getInt(EXTRA_MAX_SELECT_SIZE, 0);
        // This local holds the saved camera file path, not the selection. The field of the same
        // name is filled further down. Restoring the camera file lets a camera result that arrives
        // after recreation still find its file.
        String selectedPath = savedInstanceState.getString("takePhotoPath");

        if (!TextUtils.isEmpty(selectedPath))
        {
            takePhotoFile = new File(selectedPath);
        }

        if (multiSelect)
        {
            this.selectedList = savedInstanceState.getStringArrayList(EXTRA_DEFAULT_SELECT_ARRAY);
        }
        else
        {
            this.selectedPath = savedInstanceState.getString(EXTRA_DEFAULT_SELECT);
            // Crop settings are saved only in single mode, so they are restored only there.
            this.cropImage = savedInstanceState.getBoolean(EXTRA_IS_CROP_IMAGE);
            if (cropImage)
            {
                this.cropOption = savedInstanceState.getParcelable(EXTRA_CROP_OPTIONS);
            }
            this.showDoneMenu = false;         // 单选不需要显示done
            this.showPreviewButton = false;
        }
    }

    /**
     * 保存数据,用于恢复APP时使用
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Only the fields that matter for the current mode are written. In multi-select mode the
        // crop state is never saved.
        outState.putBoolean(EXTRA_MULTI_SELECT, multiSelect);
        outState.putBoolean(EXTRA_IS_SHOW_GIF, showGif);
        outState.putInt(EXTRA_MAX_SELECT_SIZE, maxSelectSize);
        if (takePhotoFile != null)
        {
            // The camera writes to this file while the picker may be destroyed, so its path must
            // survive recreation for the REQUEST_CODE_CAMERA branch.
            outState.putString("takePhotoPath", takePhotoFile.getAbsolutePath());
        }

        if (multiSelect)
        {
            outState.putStringArrayList(EXTRA_DEFAULT_SELECT_ARRAY, selectedList);
        }
        else
        {
            outState.putString(EXTRA_DEFAULT_SELECT, selectedPath);

            outState.putBoolean(EXTRA_IS_CROP_IMAGE, cropImage);
            if (cropImage)
            {
                outState.putParcelable(EXTRA_CROP_OPTIONS, cropOption);
            }
        }
    }

    /**
     * 处理拍照、裁剪、证件拍照及系统设置的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result falls through to the else branch, where only the return from system
        // settings is acted on.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQUEST_CODE_CAMERA: // 摄像头返回结果
                    // A null file means no photo can be read back, and the result is ignored.
                    if (takePhotoFile != null)
                    {
                        scanFile(takePhotoFile); // 扫描拍摄的照片

                        // In multi-select mode the picker stays open. The new photo is only
                        // announced to the media scanner.
                        if (!multiSelect)
                        {
                            String paths = takePhotoFile.getPath();
                            if (cropImage)
                            {
                                startCrop(paths);
                            }
                            else
                            {
                                this.selectedPath = "file://" + paths;
                                returnResult();
                            }
                        }
                    }
                    break;
                case REQUEST_CODE_CROP:     // 裁剪图片
                    if (data == null)
                        return;
                    // UCrop.getOutput reads the output URI that startCrop set. Its bare path,
                    // without a scheme, becomes the selection.
                    Uri output = UCrop.getOutput(data);
                    if (output == null)
                        return;
                    LogUtils.d("Crop result :" + output.getPath());
                    this.selectedPath = output.getPath();
                    returnResult();
                    break;
                case REQUEST_CODE_TAKE_PICTURE:    //识别返回结果
                    // The capture activity passes its result back under the "take_picture_result"
                    // extra, and that value is returned as it is.
                    selectedPath = data.getStringExtra("take_picture_result");
                    returnResult();
                    break;
            }
        }
        else if (requestCode == REQUEST_CODE_SETTINGS)
        {
            // 如果是进入设置页面,回来时刷新下权限状态
            PhotoPickerPermissionHelper.requestStorage(this);
        }
    }

    /**
     * 启动相机拍照
     */
    private void openCamera()
    {
        // For auth flows, the camera tile opens an ID-capture screen chosen by photoType instead
        // of the system camera.
        if(authComing){
            int positions = -1;
            // Any photoType not listed leaves positions at -1, so no case matches below and
            // nothing is started.
            switch (photoType) {
                case "front":
                    positions = 0;
                    break;
                case "back":
                    positions = 1;
                    break;
                case "hand":
                    positions = 2;
                    break;
                case "comp_corp_photo":
                    positions = 3;
                    break;
            }
            switch (positions) {
                case 0:   //正面
                    TakePictureActivity.startForResult(this,REQUEST_CODE_TAKE_PICTURE,1,"请将身份证正面(个人信息面)放在虚线方框内");
                    break;

                case 1:   //反面
                    TakePictureActivity.startForResult(this,REQUEST_CODE_TAKE_PICTURE,2,"请将身份证反面(国徽面)放在虚线方框内");
                    break;

                case 2:   //手持
                    PortraitPictureActivity.startForResult(this, REQUEST_CODE_TAKE_PICTURE, 3, "请确保头像与身份证均在虚线方框内");
                    break;

                case 3:   //企业营业执照
                    // The business-licence case uses the two-argument overload, with no mode or
                    // hint text.
                    TakePictureActivity.startForResult(this,REQUEST_CODE_TAKE_PICTURE);
                    break;

            }
        }else{
            // The system camera is told to write full-size output into takePhotoFile through
            // EXTRA_OUTPUT, so the REQUEST_CODE_CAMERA branch reads the file rather than the
            // result Intent.
            Intent   intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 持久保存图片地址,同时保存在临时变量中
            takePhotoFile = createImageFile();

            if (takePhotoFile != null)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));
                }
                else
                { // 7.0添加这么一句才能生效
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mContext, getPackageName() + ".fileprovider", takePhotoFile));
                }

                this.startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }
            else
            {
                // Reached when createImageFile returned null; the user is told and no camera is
                // started.
                showSnackbar(R.string.open_camera_fail);
            }

        }


    }

    /**
     * 创建拍摄照片保存的文件供Intent使用
     *
     * @return 创建的文件,失败时为null
     */
    private File createImageFile()
    {
        File imgFile = null;
        // The prefix is built from the current time in yyyyMMdd_HHmmss form. createTempFile
        // appends random characters to it, so two photos taken in the same second still get
        // different files.
        String phoName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());

        try
        {
            // The file is created in the app's cache dir. On IOException the stack trace is
            // printed and null is returned.
            imgFile = File.createTempFile(phoName, ".jpg", new File(StorageDirs.getInstance().getCacheDir()));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return imgFile;
    }

    /**
     * 文件夹按钮和预览按钮的点击处理
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.folder_btn:           // 文件夹选按钮
                showAlbumList();
                break;
            case R.id.preview_btn:          // 预览按钮
                // Multi-select preview opens the whole selection at index 0. Single mode passes
                // one path, and only when one is chosen. An empty multi selection does nothing.
                if (this.multiSelect && selectedList.size() > 0)
                {
                    PictureViewActivity.start(this, 0, selectedList);
                }
                else if (!multiSelect)
                { // 单选只传递一张图片
                    if (selectedPath != null)
                    {
                        PictureViewActivity.start(this, selectedPath);
                    }
                }
                break;
        }
    }

    /**
     * 查询系统图片库中的图片,按添加时间倒序
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // Only the row id, the file path and the folder display name are needed to build albums.
        String[] cols = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
        // The selection has one "=?" per MIME type, and the count must match selArgs: 2
        // placeholders for JPEG and PNG, or 3 when showGif also allows GIF.
        String sel = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?" + (showGif ? "or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
        String[] selArgs = showGif ? new String[] { "image/jpeg", "image/png", "image/gif" } : new String[] { "image/jpeg", "image/png" };
        // Newest images come first, so the first album built and the start of every list are the
        // latest additions.
        String sor = MediaStore.Images.Media.DATE_ADDED + " DESC";
        return new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, sel, selArgs, sor);
    }

    /**
     * 获得数据后按文件夹分组,并显示全部图片
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        // An empty or missing cursor returns before albums is cleared, so whatever grid was shown
        // before stays on screen.
        if (cursor == null || !cursor.moveToFirst())
        {
            return;
        }

        // Every reload rebuilds the albums from scratch, so a new cursor never appends duplicate
        // photos.
        albums.clear();
        List<Photo> allPhotos = new ArrayList<Photo>();// 全部图片集合
        // 已存在时不覆盖
        if (!albums.containsKey(allPictureName))
        {
            // Put before any folder entry, so the LinkedHashMap lists "all pictures" first.
            albums.put(allPictureName, allPhotos);
        }

        do
        {
            String imgPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            String directoryName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            List<Photo> pList;
            // Folders are grouped by BUCKET_DISPLAY_NAME. The first row from a folder creates its
            // list, and later rows append to it.
            if (!this.albums.containsKey(directoryName))
            {
                pList = new ArrayList<Photo>();
                this.albums.put(directoryName, pList);
            }
            else
            {
                pList = this.albums.get(directoryName);
            }

            Photo photo = new Photo();

            // Pre-selected paths from the caller are matched against the raw DATA path. In single
            // mode selectedList is null, so no photo is marked.
            if (selectedList != null && selectedList.contains(imgPath))
            {
                photo.isChecked = true;
            }

            photo.uri = "file://" + imgPath;
            pList.add(photo);
            // The same Photo instance goes into both lists, so its isChecked flag is shared
            // between the folder view and the all-pictures view.
            allPhotos.add(photo); // 不论哪个文件夹都增加到全部集合中
        } while (cursor.moveToNext());

        // After each load the grid shows the all-pictures album and the folder button shows its
        // name.
        showAlbum(allPictureName, allPhotos);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {

    }

    /**
     * 展示一个文件夹下的所有图片
     *
     * @param albumName 相册名称
     * @param pList 相册下的图片列表
     */
    void showAlbum(String albumName, List<Photo> pList)
    {
        this.folderButton.setText(albumName);

        // The camera tile is shown only for the all-pictures album, and only when the caller
        // allows taking photos.
        photoAdapter.setShowTakePhoto(allowTakePhoto && albumName.endsWith(allPictureName)); // 只有在全部图片中显示
        // setPhotos copies pList into the adapter's own list. Later changes to pList are not seen
        // until showAlbum runs again.
        photoAdapter.setPhotos(pList);
        photoAdapter.notifyDataSetChanged();

        // Jump back to the top so a new album never opens scrolled partway down.
        recyclerView.scrollToPosition(0);
    }

    /**
     * 显示底部文件夹列表菜单
     */
    private void showAlbumList()
    {
        // Nothing to list before the loader has delivered rows, so the button does nothing until
        // then.
        if (this.albums == null || this.albums.size() == 0)
        {
            return;
        }

        BottomSheetRecyclerView menuView = new BottomSheetRecyclerView(this);
        menuView.setTitle(getString(R.string.album_list));

        PhotoDirAdapter adapter = new PhotoDirAdapter(this, this.albums);
        // The click listener receives both the adapter and the sheet, so a folder tap can switch
        // albums and close the menu.
        adapter.setOnItemClickListener(new PhotoDirItemClickListener(this, adapter, menuView));
        menuView.setAdapter(adapter);
        menuView.hideLoading();
        menuView.show();
    }

    /**
     * 初始化View
     */
    @Override
    protected void findViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        folderButton = (TextView) findViewById(R.id.folder_btn);
        previewButton = (TextView) findViewById(R.id.preview_btn);
    }

    @Override
    protected void initViews()
    {
        StatusBarUtils.setViewPaddingForStatusBar(mBarLayout, this, false);
        // since we know beforehand that the layout doesn't change
        recyclerView.setHasFixedSize(true);

        // Three columns; the adapter decodes thumbnails at a third of the screen width to match.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty, and the grid fills only when onLoadFinished calls showAlbum.
        photoAdapter = new PhotoAdapter(null);
        recyclerView.setAdapter(photoAdapter);

        folderButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        // Only the storage permission is requested here. The Intent extras are not read until it
        // is granted, so the grid stays empty until then.
        PhotoPickerPermissionHelper.requestStorage(this);
    }

    /**
     * 获得权限
     */
    @NeedsPermission({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void onStoragePermissionGranted()
    {
        // This is the only path into readIntentExtras, so the mode flags and the loader both wait
        // for the storage grant.
        readIntentExtras();
    }

    /**
     * 权限被永久拒绝
     */
    @OnNeverAskAgain({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void showStorageNeverAskAgain()
    {
        // 引导用户到系统设置界面
        DialogHelper.showConfirmDialog(mContext, "无法访问存储功能", "请点击“设置”-“权限”-打开“存储”权限", "设置", "取消", new PhotoPickerSettingsDialogListener(this));
    }

    /**
     * 解析Intent携带参数
     */
    private void readIntentExtras()
    {
        Intent intent = this.getIntent();

        multiSelect = intent.getBooleanExtra(EXTRA_MULTI_SELECT, false);
        showGif = intent.getBooleanExtra(EXTRA_IS_SHOW_GIF, false);

        //是否从认证过来
        authComing = intent.getBooleanExtra(EXTRA_AUTH_COMING,false);
        //是否允许从相册界面点击拍照
        allowTakePhoto = intent.getBooleanExtra(EXTRA_IS_TAKE_PHOTO, true);
        // The adapter is also told directly here, and showAlbum checks allowTakePhoto again
        // whenever an album is shown.
        if (!allowTakePhoto) {
            photoAdapter.setShowTakePhoto(false);
        }
        //传递过来的类型
        if(authComing)
            photoType = intent.getStringExtra(EXTRA_PHOTO_TYPE);

        // 如果是多选情况
        if (this.multiSelect)
        {
            selectedList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECT_ARRAY);
            // A caller that passes no initial selection gets an empty list, so size() and
            // contains() calls elsewhere never see null.
            if (selectedList == null)
            {
                selectedList = new ArrayList<>();
            }
            this.maxSelectSize = intent.getIntExtra(EXTRA_MAX_SELECT_SIZE, 0); // 最大选择图片个数
            // Sets the preview button and the Done title for the initial selection count before
            // any album loads.
            updatePreviewButton(selectedList.size()); // 根据是否选中个数显示预览布局
        }
        else
        {
            this.selectedPath = intent.getStringExtra(EXTRA_DEFAULT_SELECT);
            this.cropImage = intent.getBooleanExtra(EXTRA_IS_CROP_IMAGE, false);
            if (cropImage)
            {
                cropOption = intent.getParcelableExtra(EXTRA_CROP_OPTIONS);
            }

            // 单选不需要显示done
            this.showDoneMenu = false;
            this.showPreviewButton = false;
        }

        if (!this.showPreviewButton)
        {
            // In single mode showPreviewButton is false, so the preview button is removed from the
            // layout.
            previewButton.setVisibility(View.GONE); // 单选清空预览按钮
        }

        // Must be set before initLoader, because onLoadFinished and showAlbum use it as the key
        // and display name of the all-pictures album.
        allPictureName = getString(R.string.all_picture);
        // 初始化数据载入,管理载入流程
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * 更新激活状态
     *
     * @param checkSize 选中图片的个数
     */
    final void updatePreviewButton(int checkSize)
    {
        // Invalidating the menu makes onPrepareOptionsMenu run again, so Done's enabled state and
        // count follow the selection.
        this.supportInvalidateOptionsMenu(); // 更新菜单按钮状态

        // With 3 selected, the button is enabled and shows the preview_count text formatted with
        // 3. With 0, it is disabled and shows the plain preview label.
        if (checkSize == 0)
        {
            previewButton.setEnabled(false);
            previewButton.setText(R.string.preview);
        }
        else
        {
            previewButton.setEnabled(true);
            previewButton.setText(getString(R.string.preview_count, checkSize));
        }
    }

    /**
     * 没办法获得存储权限时会被调用
     */
    @OnPermissionDenied({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void onStoragePermissionDenied()
    {
        // Without storage access the picker cannot list anything, so it closes without setting a
        // result.
        finish();
    }

    /**
     * 返回最终结果
     */
    final void returnResult()
    {
        Intent intent = new Intent();
        if (multiSelect)
        {
            // An empty selection shows a hint and keeps the picker open rather than returning
            // nothing.
            if (selectedList == null || selectedList.isEmpty())
            {
                showSnackbar(R.string.no_select_multi_tip);
                return;
            }
            intent.putExtra(EXTRA_DEFAULT_SELECT_ARRAY, selectedList);
            // ImagePicker's callers read the first pick from getData().
            intent.setData(Uri.parse(selectedList.get(0)));
        }
        else
        {
            // TextUtils.isEmpty treats both null and "" as no selection.
            if (TextUtils.isEmpty(selectedPath))
            {
                showSnackbar(R.string.no_select_single_tip);
                return;
            }
            intent.putExtra(EXTRA_DEFAULT_SELECT, selectedPath);
            intent.setData(Uri.parse(selectedPath));
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 用户在多选情况下选择超过最大数,给用户一个提示操作
     */
    final void showMaxSelectTip()
    {
        this.showSnackbar(R.string.max_options);
    }

    /**
     * 显示Tip
     *
     * @param msgId 提示文字的资源id
     */
    private void showSnackbar(int msgId)
    {
        // Anchored to recyclerView, so findViews must have run before any tip is shown.
        Snackbar.make(recyclerView, msgId, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 打开相机,权限已经获得
     */
    @NeedsPermission({ Manifest.permission.CAMERA })
    void NeedsPermissionCamera()
    {
        // Reached once the camera permission is granted, and only then is the capture screen
        // started.
        openCamera();
    }

    /**
     * 没办法获得相机权限时会被调用
     */
    @OnPermissionDenied({ Manifest.permission.CAMERA })
    void showDenied()
    {
        // Denying the camera closes the whole picker, not just the photo tile.
        finish();
    }

    /**
     * 权限被永久拒绝
     */
    @OnNeverAskAgain({ Manifest.permission.CAMERA })
    void showNeverAskAgain()
    {
        // 引导用户到系统设置界面
        DialogHelper.showConfirmDialog(mContext, "无法访问相机功能", "请点击“设置”-“权限”-打开“相机”权限", "设置", "取消", new PhotoPickerSettingsDialogListener(this));
    }

    /**
     * 向用户说明需要相机权限的原因
     */
    @OnShowRationale({ Manifest.permission.CAMERA })
    void showRationale(PermissionRequest request)
    {
        // The pending PermissionRequest goes to ConfirmDialogAction together with the activity.
        DialogHelper.showConfirmDialog(mContext, "示例应用要使用您的相机权限", "禁止将无法拍照", "允许", "拒绝", new ConfirmDialogAction(this, request));
    }

    /**
     * 向用户说明需要存储权限的原因
     */
    @OnShowRationale({ Manifest.permission.WRITE_EXTERNAL_STORAGE })
    public void showStorageRationale(PermissionRequest request)
    {
        // Same pattern for storage: the dialog listener receives the pending request so the user's
        // answer can be applied to it.
        DialogHelper.showConfirmDialog(mContext, "示例应用要使用您的存储权限", "禁止将无法访问本应用", "允许", "拒绝", new PhotoPickerPermissionDialogListener(this, request));
    }

    /**
     * 通知系统媒体库扫描拍摄的照片
     *
     * @param file 文件
     */
    public void scanFile(File file)
    {
        // Broadcasts the file to the media scanner so it can be indexed into MediaStore, the same
        // store onCreateLoader queries.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scanIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        scanIntent.setData(uri);
        sendBroadcast(scanIntent);
    }

    /**
     * 开始裁剪
     */
    final void startCrop(String path)
    {

        // Output goes to a new cache file named with the current millis, so each crop writes its
        // own file and the source photo is left untouched.
        UCrop   uCrop       = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(StorageDirs.getInstance().getCacheDir(), "emulian_" + System.currentTimeMillis() + ".jpg")));
        UCrop.Options uCropOptions = new UCrop.Options();
        // With no CropOption, uCrop keeps its own defaults for aspect ratio, size and controls;
        // only the colours below are applied.
        if (cropOption != null)
        {
            uCrop.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
            uCrop.withMaxResultSize(cropOption.getMaxSizeX(), cropOption.getMaxSizeY());
            uCropOptions.setCompressionFormat(cropOption.getCompressFormat());
            uCropOptions.setHideBottomControls(cropOption.isHideBottomControls());
            uCropOptions.setShowCropFrame(cropOption.isShowCropFrame());
            uCropOptions.setCircleDimmedLayer(cropOption.isCircleDimmedLayer());

            uCropOptions.setCropGridColumnCount(cropOption.getCropGridColumnCount());
            uCropOptions.setCropGridRowCount(cropOption.getCropGridRowCount());
        }


        // Toolbar and status bar colours are set in every case, whether or not a CropOption was
        // given.
        uCropOptions.setToolbarColor(this.getResources().getColor(R.color.black));
        uCropOptions.setStatusBarColor(this.getResources().getColor(R.color.black));
        uCrop.withOptions(uCropOptions);
        uCrop.start(this, REQUEST_CODE_CROP);
    }


    /**
     * With no extras this opens single-select mode: no crop, no GIFs, and the camera tile shown.
     */
    public static void startSingleSelect(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Single-select with cropping: after a pick or photo, startCrop runs using these options
     * before the result returns.
     */
    public static void startSingleCrop(Activity activity, int requestCode, CropOption options)
    {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_IS_CROP_IMAGE, true);
        intent.putExtra(EXTRA_CROP_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * maxCount arrives as maxSelectSize, which appears in the Done title.
     */
    public static void startMultiSelect(Activity activity, int maxCount, int requestCode)
    {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, true);
        intent.putExtra(EXTRA_MAX_SELECT_SIZE, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started from the fragment, so the result is delivered to the fragment's onActivityResult.
     */
    public static void startMultiSelect(Fragment fragment, int maxCount, int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, true);
        intent.putExtra(EXTRA_MAX_SELECT_SIZE, maxCount);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Turns off EXTRA_IS_TAKE_PHOTO, so showAlbum never adds the camera tile, even for all
     * pictures.
     */
    public static void startMultiSelectWithoutCamera(Activity activity, int maxCount, int requestCode)
    {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_MULTI_SELECT, true);
        intent.putExtra(EXTRA_MAX_SELECT_SIZE, maxCount);
        intent.putExtra(EXTRA_IS_TAKE_PHOTO, false);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * With auth true, the camera tile opens the ID-capture screen for the given type. No
     * multi-select extra is set, so the picker runs in single mode.
     */
    public static void startWithPhotoType(Activity activity,String type,boolean auth,int requestCode)
    {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_AUTH_COMING, auth);
        intent.putExtra(EXTRA_PHOTO_TYPE, type);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startWithPhotoType(Fragment fragment,String type,boolean auth,int requestCode)
    {
        Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
        intent.putExtra(EXTRA_AUTH_COMING, auth);
        intent.putExtra(EXTRA_PHOTO_TYPE, type);
        fragment.startActivityForResult(intent,requestCode);
    }

    /**
     * Binds the current album into the grid. When enabled, a camera tile sits at adapter position
     * 0, and every photo position shifts by one.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private static final int TYPE_TAKE_PHOTO = 0;
        private static final int TYPE_PHOTO = 1;

        /**
         * Gives helper listeners, which only receive the adapter, a way back to the activity.
         */
        final PhotoPickerActivity activity = PhotoPickerActivity.this;
        private boolean     showTakePhoto;                              // true：在第一个位置显示拍照图片
        /**
         * Holds a private copy of the displayed album, replaced as a whole by setPhotos.
         */
        final List<Photo> photos = new ArrayList<>(); // 图片集合,仅仅代表当前显示的数据
        /**
         * One listener instance serves the camera tile, every image and every checkbox. Photo
         * views carry their index in photos as the tag.
         */
        private View.OnClickListener itemClickListener = new PhotoPickerItemListener(this);     // 图片被点击监听事件
        private LayoutInflater inflater;         // 视图生成器
        private ResizeOptions xxxhStringResizeOptions;

        public PhotoAdapter(List<Photo> directoryCount)
        {
            if (directoryCount != null)
                this.photos.addAll(directoryCount);
            inflater = LayoutInflater.from(PhotoPickerActivity.this);
            // Thumbnails are decoded at a third of the screen width, matching the three-column
            // grid, instead of at full image size.
            xxxhStringResizeOptions = new ResizeOptions(MainApplication.screenWidth / 3, MainApplication.screenWidth / 3);
        }

        @Override
        public int getItemCount()
        {
            // With 10 photos and the tile shown there are 11 items; without the tile there are 10.
            return this.hasTakePhotoItem() ? photos.size() + 1 : photos.size(); // 第一个item为拍照按钮
        }

        @Override
        public int getItemViewType(int position)
        {
            // Only position 0, and only while the tile is enabled, is the camera item. Every other
            // position is a photo.
            if (position == 0 && hasTakePhotoItem())
            {
                return TYPE_TAKE_PHOTO;
            }
            else
            {
                return TYPE_PHOTO;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {

            if (getItemViewType(position) == TYPE_TAKE_PHOTO)
            {
                TakePhotoViewHolder takePhotoViewHolder = (TakePhotoViewHolder) holder;
                takePhotoViewHolder.root.setOnClickListener(itemClickListener);
            }
            else if (getItemViewType(position) == TYPE_PHOTO)
            {
                // 需要减去首个图标为摄像头的item
                if (hasTakePhotoItem())
                {
                    // Turns the adapter position into a photos index: with the tile shown,
                    // position 1 is photos[0].
                    position -= 1;
                }

                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                Photo photo = photos.get(position);
                FrescoUtil.loadResized(photo.uri, photoViewHolder.image, xxxhStringResizeOptions);

                photoViewHolder.checkBox.setChecked(photo.isChecked);
                // The tag stores the photos index after the shift, not the adapter position, so
                // listeners can index photos directly.
                photoViewHolder.checkBox.setTag(Integer.valueOf(position));
                photoViewHolder.image.setTag(Integer.valueOf(position));

                if (multiSelect)
                {
                    photoViewHolder.checkBox.setOnClickListener(itemClickListener);
                }
                else
                {
                    // 单选时隐藏掉checkBox
                    photoViewHolder.checkBox.setVisibility(View.GONE);
                }
                photoViewHolder.image.setOnClickListener(itemClickListener);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            if (viewType == TYPE_TAKE_PHOTO)
            {
                return new TakePhotoViewHolder(inflater.inflate(R.layout.item_photo_take_photo, parent, false));
            }
            else
            {
                return new PhotoViewHolder(inflater.inflate(R.layout.item_photo_img, parent, false));
            }
        }

        /**
         * 是否显示拍照的图标
         *
         * @return true:第一项显示拍照图标
         */
        private boolean hasTakePhotoItem()
        {
            return showTakePhoto;
        }

        /**
         * 启用/禁用 是否在第一项显示拍照图标,只有在全部图片文件夹下才显示
         */
        public void setShowTakePhoto(boolean v)
        {
            this.showTakePhoto = v;
        }

        public void setPhotos(List<Photo> pList)
        {
            // Clear then copy, so the adapter never shares a list object with the caller.
            this.photos.clear();
            this.photos.addAll(pList);
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder
        {
            CheckBox         checkBox;
            SimpleDraweeView image;
            View             coverView;

            public PhotoViewHolder(View itemView)
            {
                super(itemView);
                image = (SimpleDraweeView) itemView.findViewById(R.id.image_view);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
                coverView = itemView.findViewById(R.id.cover_view);

                // Each holder gets its own checked-change listener, built with the holder and the
                // adapter.
                checkBox.setOnCheckedChangeListener(new PhotoPickerCheckedListener(this, PhotoAdapter.this));
            }
        }

        class TakePhotoViewHolder extends RecyclerView.ViewHolder
        {
            private View root;

            public TakePhotoViewHolder(View itemView)
            {
                super(itemView);
                // The whole item view is the click target for the camera tile.
                this.root = itemView;
            }
        }
    }

}
