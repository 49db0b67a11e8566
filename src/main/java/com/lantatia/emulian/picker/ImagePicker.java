/*
 * Collects picker options on a builder tied to one Fragment, and forResult turns them into extras
 * for PhotoPickerActivity. It starts that screen from the same Fragment, so the result comes back
 * there.
 */
package com.lantatia.emulian.picker;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lantatia.emulian.activity.PhotoPickerActivity;

/**
 * 从 Fragment 打开选图界面 PhotoPickerActivity 的链式写法，例如
 * ImagePicker.from(fragment).maxSelectable(1).capture(true).imageEngine(new FrescoEngine()).forResult(1001)。
 * 结果回到该 Fragment 的 onActivityResult：getData() 是第一张图片的地址，
 * 多选时全部地址在 PhotoPickerActivity.EXTRA_DEFAULT_SELECT_ARRAY 中。
 */
public class ImagePicker {

    private final Fragment fragment;
    private int maxSelectable = 1;       // 最多选几张
    private boolean countable;           // 用勾选框计数选择，选完点“完成”
    private boolean capture;             // 第一格是否为拍照

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImagePicker from(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    public ImagePicker maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public ImagePicker countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public ImagePicker capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    /**
     * The engine argument is ignored and nothing changes; the same builder is returned so the call
     * can sit in the chain.
     */
    public ImagePicker imageEngine(FrescoEngine engine) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PhotoPickerActivity.class);
        // 单选时点图即返回；计数或可选多张时用勾选框选择
        if (countable || maxSelectable > 1) {
            intent.putExtra(PhotoPickerActivity.EXTRA_MULTI_SELECT, true);
            intent.putExtra(PhotoPickerActivity.EXTRA_MAX_SELECT_SIZE, maxSelectable);
        }
        // Sent every time, so leaving capture unset passes false explicitly.
        intent.putExtra(PhotoPickerActivity.EXTRA_IS_TAKE_PHOTO, capture);
        // Starting from the Fragment, not its Activity, routes onActivityResult to the Fragment
        // with the same requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }
}
