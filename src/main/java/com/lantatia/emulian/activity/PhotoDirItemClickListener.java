/*
 * Handles a tap on a folder row in the photo picker's bottom sheet. It asks the adapter for that
 * folder's photos, shows them with the folder name in the picker, then closes the sheet.
 */
package com.lantatia.emulian.activity;

import android.view.View;

import com.lantatia.emulian.adapter.PhotoDirAdapter;
import com.lantatia.emulian.bean.Photo;
import com.lantatia.emulian.view.RecyclerView.OnItemClickListener;
import com.lantatia.emulian.view.dialog.BottomSheetRecyclerView;

import java.util.List;

class PhotoDirItemClickListener implements OnItemClickListener {
    final PhotoPickerActivity activity;
    final PhotoDirAdapter adapter;
    final BottomSheetRecyclerView sheet;

    PhotoDirItemClickListener(PhotoPickerActivity activity, PhotoDirAdapter adapter, BottomSheetRecyclerView sheet) {
        this.activity = activity;
        this.adapter = adapter;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<Photo> photos = adapter.getPhotos(position);
        // A null list means the adapter has no photos for this position, and the album on screen
        // is left unchanged.
        if (photos != null) {
            activity.showAlbum(adapter.getDirName(position), photos);
        }
        // The sheet closes whether or not an album was shown.
        sheet.dismiss();
    }
}
