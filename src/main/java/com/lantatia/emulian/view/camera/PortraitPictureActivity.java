/*
 * Same flow as TakePictureActivity, launched with this class so that the createCameraIntent here
 * adds front-camera extras to the base capture intent. The base class then adds the output file to
 * that intent.
 */
package com.lantatia.emulian.view.camera;

import android.app.Activity;
import android.content.Intent;

/**
 * 手持证件拍照：与 TakePictureActivity 相同，只是请相机用前置镜头，方便自己拍
 */
public class PortraitPictureActivity extends TakePictureActivity {

    /**
     * Redeclared because the base startForResult targets TakePictureActivity; type and tip reach
     * the inherited onCreate through the same extras.
     */
    public static void startForResult(Activity activity, int requestCode, int type, String tip) {
        Intent intent = new Intent(activity, PortraitPictureActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_TIP, tip);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected Intent createCameraIntent() {
        Intent intent = super.createCameraIntent();
        // 系统相机没有公开的前置参数，常见相机应用认这几个
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        return intent;
    }
}
