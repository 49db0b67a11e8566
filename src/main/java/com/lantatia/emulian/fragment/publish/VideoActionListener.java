/*
 * Video slot actions for BaseSourceFragment. Deleting removes the videoIndex entry from videoList,
 * shows videoLayout and saves the draft. Adding or tapping the preview opens VideoPickerActivity
 * for a result.
 */
package com.lantatia.emulian.fragment.publish;

import android.view.View;

import com.lantatia.emulian.activity.video.VideoPickerActivity;
import com.lantatia.emulian.view.EditImageViewForVideo;

class VideoActionListener implements EditImageViewForVideo.OnActionListener {
    /** 外部类实例引用 */
    final BaseSourceFragment fragment;

    VideoActionListener(BaseSourceFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onDeleteClick(View v) {
        this.fragment.videoList.remove(this.fragment.videoIndex);
        this.fragment.videoLayout.setVisibility(View.VISIBLE);
        // The draft is saved after the removal, so the stored draft no longer holds the deleted
        // video.
        this.fragment.saveSourceInfo();
    }

    @Override
    public void onAddClick(View v) {
        this.fragment.videoLayout.setVisibility(View.VISIBLE);
        // 102: 选择视频的请求码
        VideoPickerActivity.startForResult(this.fragment.getActivity(), 102);
    }

    @Override
    public void onShowImg(View v, String url) {
        // Tapping the preview uses the same request code 102 as adding, so it starts the same pick
        // flow.
        VideoPickerActivity.startForResult(this.fragment.getActivity(), 102);
    }
}
