/*
 * Routes clicks inside a picker item by view id. The check box hands itself to the adapter to
 * toggle its selection. A tap on the image shows a snackbar tip through the adapter's activity
 * when the image's Boolean tag is false.
 */
package com.lantatia.emulian.activity.video;

import android.view.View;
import android.widget.CheckBox;

import com.baas.tbk884.R;

class VideoPickerItemClickListener implements View.OnClickListener {

    final VideoPickerActivity.PickerAdapter adapter;

    VideoPickerItemClickListener(VideoPickerActivity.PickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                adapter.toggleSelection((CheckBox) v);
                break;
            case R.id.image_view:
                // The image view's tag must hold a non-null Boolean; unboxing a missing tag throws
                // NullPointerException.
                if (!((boolean) v.getTag())) {
                    adapter.activity.showSnackbar(R.string.no_can_check_video_tip);
                }
                break;
            default:
                // do nothing
                break;
        }
    }
}
