/*
 * Handles each image cell's actions for an EditImageAdapter by reading and changing the adapter's
 * shared fields. Tapping an image opens a viewer over the whole list, the add cell opens a
 * multi-select picker, and delete removes one entry.
 */
package com.lantatia.emulian.adapter;

import android.app.Activity;
import android.view.View;

import com.lantatia.emulian.activity.PhotoPickerActivity;
import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.view.EditImageView;

import java.util.ArrayList;

class ImageEditListener implements EditImageView.OnActionListener {
    final EditImageAdapter owner;

    ImageEditListener(EditImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onShowImg(View v, String filePath) {
        PictureViewActivity.start(owner.context, ((EditImageView) v).getPosition(), (ArrayList) owner.images);
    }

    @Override
    public void onAddClick(View v) {
        // Only the free slots are requested: maxCount 9 with 3 images asks for 6. The context must
        // be an Activity for the cast.
        PhotoPickerActivity.startMultiSelect((Activity) owner.context, owner.maxCount - owner.images.size(), owner.requestCode);
    }

    @Override
    public void onDeleteClick(View v) {
        owner.images.remove(((EditImageView) v).getPosition());
        // removableList is kept index-aligned with images, so the same position is removed from
        // both before the grid refreshes.
        if (owner.removableList != null) owner.removableList.remove(((EditImageView) v).getPosition());
        owner.notifyDataSetChanged();
    }
}
