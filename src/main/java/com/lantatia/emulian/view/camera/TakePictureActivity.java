/*
 * Sets no content view: onCreate shows the tip, creates a temp file and starts the camera, and
 * onActivityResult returns the file path and finishes. pictureFile is the state that spans both
 * steps, so it is saved and restored across recreation and the result still finds the file.
 * Subclasses change only the camera intent, through createCameraIntent.
 */
package com.lantatia.emulian.view.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.baas.tbk884.R;
import com.lantatia.emulian.utils.StorageDirs;

import java.io.File;
import java.io.IOException;

/**
 * 证件拍照：提示用户怎样摆放证件，调起系统相机拍照，照片路径以 "take_picture_result" 返回给调用者。
 */
public class TakePictureActivity extends Activity {

    public static final String EXTRA_RESULT = "take_picture_result";     // 返回的照片路径
    static final String EXTRA_TYPE = "type";                            // 证件类型: 1 正面, 2 反面, 3 手持, 0 营业执照
    static final String EXTRA_TIP = "tip";                              // 拍照提示
    private static final int REQUEST_CODE_CAMERA = 100;

    private File pictureFile;                                           // 相机写入照片的文件

    /**
     * 拍营业执照，不显示提示
     */
    public static void startForResult(Activity activity, int requestCode) {
        // Type 0 with a null tip, so no toast is shown, because TextUtils.isEmpty is true for
        // null.
        startForResult(activity, requestCode, 0, null);
    }

    public static void startForResult(Activity activity, int requestCode, int type, String tip) {
        Intent intent = new Intent(activity, TakePictureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TIP, tip);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时相机已经打开过，只需找回照片文件
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("picture_path");
            if (path != null) {
                pictureFile = new File(path);
            }
            return;
        }

        String tip = getIntent().getStringExtra(EXTRA_TIP);
        if (!TextUtils.isEmpty(tip)) {
            Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
        }
        openCamera();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (pictureFile != null) {
            outState.putString("picture_path", pictureFile.getAbsolutePath());
        }
    }

    /**
     * 给相机的 Intent，子类可以加上自己的要求
     */
    protected Intent createCameraIntent() {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    private void openCamera() {
        try {
            int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
            // The type goes into the file name. For example, type 1 gives CARD_1_ plus the random
            // part from createTempFile and .jpg, in the cache directory from StorageDirs.
            pictureFile = File.createTempFile("CARD_" + type + "_", ".jpg", new File(StorageDirs.getInstance().getCacheDir()));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.open_camera_fail, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Intent intent = createCameraIntent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pictureFile));
        } else {
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match a FileProvider declared as the package name plus
            // .fileprovider, otherwise getUriForFile throws.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pictureFile));
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base call above and do not finish the
        // activity.
        if (requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        // 取消拍照时不返回结果，调用者收到 RESULT_CANCELED
        if (resultCode == RESULT_OK && pictureFile != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_RESULT, pictureFile.getAbsolutePath());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
