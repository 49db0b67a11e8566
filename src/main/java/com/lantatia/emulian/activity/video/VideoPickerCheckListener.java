/*
 * Keeps a picker item's cover overlay in step with its check box: checking the box shows the
 * holder's cover, and unchecking it hides the cover.
 */
package com.lantatia.emulian.activity.video;

import android.view.View;
import android.widget.CompoundButton;

class VideoPickerCheckListener implements CompoundButton.OnCheckedChangeListener {

    final VideoPickerActivity.PickerAdapter.ItemHolder holder;
    final VideoPickerActivity.PickerAdapter adapter;

    VideoPickerCheckListener(VideoPickerActivity.PickerAdapter.ItemHolder holder,
                             VideoPickerActivity.PickerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so an unchecked item's cover takes no layout space.
        holder.cover.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

}
