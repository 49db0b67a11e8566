/*
 * Runs the three actions of an image cell for its ImageGridAdapter. Add opens the photo picker for
 * the remaining slots, delete removes the cell's item and redraws the grid, and show opens the
 * full-size viewer over the whole list.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.view.EditImageView;

import java.util.ArrayList;

/**
 * 添加图片,删除图片和看大图的点击事件
 */
class ImageGridActionListener implements EditImageView.OnActionListener {
    private final ImageGridAdapter owner;

    ImageGridActionListener(ImageGridAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onAddClick(View v) {
        // The picker may return up to maxCount minus the items held; for example, 9 slots with 3
        // images asks for up to 6. The fragment route is used only when the camera is enabled;
        // otherwise context must be an Activity.
        if (owner.cameraEnabled) {
            if (owner.fragment != null) {
                PhotoPickerActivity.startMultiSelect(owner.fragment, owner.maxCount - owner.items.size(), owner.requestCode);
            } else {
                PhotoPickerActivity.startMultiSelect((Activity) owner.context, owner.maxCount - owner.items.size(), owner.requestCode);
            }
        } else {
            PhotoPickerActivity.startMultiSelectWithoutCamera((Activity) owner.context, owner.maxCount - owner.items.size(), owner.requestCode);
        }
    }

    @Override
    public void onDeleteClick(View v) {
        // getPosition returns the index that getView stored on the cell, so it points straight
        // into items.
        owner.items.remove(((EditImageView) v).getPosition());
        owner.notifyDataSetChanged();
    }

    @Override
    public void onShowImg(View v, String url) {
        ArrayList<String> urls = new ArrayList<>();
        // The list's type is judged from the tapped item alone: PicInfo items are mapped to their
        // url, and String items are copied as they are.
        Object obj = owner.items.get(((EditImageView) v).getPosition());
        if (obj instanceof PicInfo) {
            for (int i = 0; i < owner.items.size(); i++)
                urls.add(((PicInfo) owner.items.get(i)).url);
        } else if (obj instanceof String)
            urls.addAll(owner.items);

        PictureViewActivity.start(owner.context, ((EditImageView) v).getPosition(), urls);
    }
}
