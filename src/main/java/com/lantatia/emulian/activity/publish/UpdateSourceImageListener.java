/*
 * Handles the video slot on the update screen: adding and tapping the preview both open the video
 * picker with request code 101, and deleting removes the current video's URL from videoUrls and
 * nulls videoPids.
 */
package com.lantatia.emulian.activity.publish;

import android.view.View;

import com.lantatia.emulian.activity.video.VideoPickerActivity;
import com.lantatia.emulian.view.EditImageViewForVideo;

class UpdateSourceImageListener implements EditImageViewForVideo.OnActionListener
{
    final UpdateSourceActivity activity;

    UpdateSourceImageListener(UpdateSourceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAddClick(View v)
    {
        VideoPickerActivity.startForResult(activity, 101);
    }

    @Override
    public void onDeleteClick(View v)
    {
        activity.videoUrls.remove(activity.video.url);
        activity.videoPids = null;
    }

    @Override
    public void onShowImg(View v, String videoPath)
    {
        VideoPickerActivity.startForResult(activity, 101);
    }
}
