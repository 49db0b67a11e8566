package com.lantatia.emulian.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.lantatia.emulian.activity.video.VideoPlayerActivity;
import com.lantatia.emulian.adapter.GalleryAdapter;

class SourceGalleryItemClickListener implements GalleryAdapter.OnPageClickListener {
  final SourceDetailActivity activity;

  SourceGalleryItemClickListener(SourceDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, Object item) {
    // Non-String items are ignored.
    if (item instanceof String) {
      String path = (String) item;
      // Paths containing ".mp4" play as video; the player URL is read from sourceInfo.images at
      // the same position, not from path.
      if (path.contains(".mp4")) { // 视频, 跳转视频播放界面
        final Intent intent = new Intent(activity, VideoPlayerActivity.class);
        final String url = activity.sourceInfo.images.get(position).fileurl;
        intent.putExtra("path", url);
        // A frame is decoded to choose orientation, e.g. 720x1280 gives "portrait"; no frame means
        // a toast and no playback. The clip is fetched over the network, so this runs off the UI
        // thread and the result is handled back on it.
        new Thread(new Runnable() {
          @Override
          public void run() {
            final Bitmap bitmap = SourceDetailActivity.extractVideoFrame(url);
            activity.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (bitmap == null) {
                  activity.toast("亲~不好意思暂无视频哟~");
                  return;
                }
                intent.putExtra("type", bitmap.getWidth() < bitmap.getHeight() ? "portrait" : "landscape");
                activity.startActivity(intent);
              }
            });
          }
        }).start();
      } else {
        // With hasVideo set, the position is shifted down by one before indexing imageUrls, e.g.
        // position 2 opens image 1.
        if (activity.hasVideo) {
          PictureViewActivity.start(activity.mContext, position - 1, activity.imageUrls);
        } else {
          PictureViewActivity.start(activity.mContext, position, activity.imageUrls);
        }
      }
    }
  }
}
