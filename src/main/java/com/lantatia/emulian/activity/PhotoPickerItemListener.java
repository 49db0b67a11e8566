/*
 * Click handler for the photo picker grid that works on the adapter's photo list and on the picker
 * activity's selection state, with item positions arriving as Integer view tags. Checking a box in
 * multi-select mode adds its path to the activity's selectedList, up to maxSelectSize. In single
 * mode this listener remembers the one selected photo and its position, so picking another
 * unchecks the previous row. Tapping an image previews it, crops it or returns it at once,
 * depending on the activity's flags.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.CheckBox;

import com.baas.tbk884.R;
import com.lantatia.emulian.bean.Photo;

class PhotoPickerItemListener implements View.OnClickListener {
    final PhotoPickerActivity.PhotoAdapter adapter;
    private Photo selectedPhoto;
    private int selectedPosition;


    PhotoPickerItemListener(PhotoPickerActivity.PhotoAdapter photoAdapter) {
        this.adapter = photoAdapter;
    }

    private void onImageClick(int position) {
        PhotoPickerActivity.PhotoAdapter photoAdapter = this.adapter;
        // Multi-select is tested first, so in that mode a tap only previews the photo, even when
        // cropImage is set.
        if (photoAdapter.activity.multiSelect) {
            PictureViewActivity.start(photoAdapter.activity, ((Photo) photoAdapter.photos.get(position)).uri);
            return;
        }
        if (photoAdapter.activity.cropImage) {
            photoAdapter.activity.startCrop(((Photo) photoAdapter.photos.get(position)).uri.replace("file://", ""));
            return;
        }
        photoAdapter.activity.selectedPath = ((Photo) photoAdapter.photos.get(position)).uri;
        adapter.activity.returnResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                onCheckToggled((CheckBox) v, ((Integer) v.getTag()).intValue());
                return;
            case R.id.take_photo_view:
                PhotoPickerPermissionHelper.requestCamera(this.adapter.activity);
                return;
            case R.id.image_view:
                onImageClick(((Integer) v.getTag()).intValue());
                return;
        }
    }

    private void onCheckToggled(CheckBox checkBox, int position) {
        boolean checked = checkBox.isChecked();
        // Once the list is full a new check is undone. For example, with maxSelectSize 9 and 9
        // paths already chosen, the tenth box is cleared and a tip is shown; unchecking is still
        // allowed.
        if (adapter.activity.multiSelect && adapter.activity.maxSelectSize == adapter.activity.selectedList.size() && checked) {
            adapter.activity.showMaxSelectTip();
            checkBox.setChecked(false);
            return;
        }
        Photo photo = (Photo) adapter.photos.get(position);
        photo.isChecked = checked;
        //单选时，选中某选项后点击其他选项就替换上一选中项
        if (!adapter.activity.multiSelect) {
                // First selection: remember the photo and its position, and rebuild the options
                // menu.
                if (selectedPhoto == null) {
                    photo.isChecked = checked;
                    selectedPhoto = photo;
                    selectedPosition = position;
                    adapter.activity.supportInvalidateOptionsMenu();
                } else if (selectedPhoto.equals(photo)) {
                    selectedPhoto = null;
                    adapter.activity.selectedPath = null;
                    adapter.activity.supportInvalidateOptionsMenu();
                } else {
                    // A different photo: uncheck the old one and redraw its row through
                    // notifyItemChanged so its checkbox shows the change.
                    selectedPhoto.isChecked = false;
                    adapter.notifyItemChanged(selectedPosition);
                    selectedPhoto = photo;
                    selectedPosition = position;
                }
                if (checked) {
                    adapter.activity.selectedPath = photo.uri;
                }
        } else {
            String path = photo.uri;
            if (checked) {
                // The contains checks keep selectedList free of duplicate paths and skip removing
                // a path that is not there.
                if (!adapter.activity.selectedList.contains(path)) {
                    adapter.activity.selectedList.add(path);
                }
            } else if (adapter.activity.selectedList.contains(path)) {
                adapter.activity.selectedList.remove(path);
            }
            adapter.activity.updatePreviewButton(adapter.activity.selectedList.size());
        }
    }

}
