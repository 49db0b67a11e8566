package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.bean.PicInfo;
import com.lantatia.emulian.view.EditImageView;

import java.util.ArrayList;

/**
 * Add, delete and preview for the cells of an ImageListAdapter. The picker result comes back with
 * the adapter's selectedPosition as its request code.
 */
class ImageActionHandler implements EditImageView.OnActionListener {
    final ImageListAdapter owner;

    ImageActionHandler(ImageListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick(View v) {
        // Only the free places are offered, e.g. 9 - 3 leaves 6 more pictures.
        int count = owner.maxCount - owner.items.size();
        if (owner.fragment != null) {
            PhotoPickerActivity.startMultiSelect(owner.fragment, count, owner.selectedPosition);
        } else {
            PhotoPickerActivity.startMultiSelect((Activity) owner.context, count, owner.selectedPosition);
        }
    }

    @Override
    public void onDeleteClick(View v) {
        owner.items.remove(((EditImageView) v).getPosition());
        owner.notifyDataSetChanged();
    }

    @Override
    public void onShowImg(View v, String url) {
        // Items are either all String or all PicInfo.
        ArrayList<String> urls = new ArrayList<>();
        for (Object item : owner.items) {
            urls.add(item instanceof PicInfo ? ((PicInfo) item).url : (String) item);
        }
        PictureViewActivity.start(owner.context, ((EditImageView) v).getPosition(), urls);
    }
}
