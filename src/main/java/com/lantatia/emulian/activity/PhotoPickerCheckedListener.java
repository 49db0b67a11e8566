/*
 * Shows the holder's cover view while its checkbox is checked and removes it from layout with GONE
 * when unchecked, keeping the overlay in step with the check state.
 */
package com.lantatia.emulian.activity;

import android.view.View;
import android.widget.CompoundButton;

class PhotoPickerCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final PhotoPickerActivity.PhotoAdapter.PhotoViewHolder holder;
    final PhotoPickerActivity.PhotoAdapter parent;

    PhotoPickerCheckedListener(PhotoPickerActivity.PhotoAdapter.PhotoViewHolder holder, PhotoPickerActivity.PhotoAdapter parent) {
        this.holder = holder;
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        holder.coverView.setVisibility(isChecked? View.VISIBLE: View.GONE);
    }
}
