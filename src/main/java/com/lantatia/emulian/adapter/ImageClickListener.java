package com.lantatia.emulian.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lantatia.emulian.activity.PictureViewActivity;
import com.lantatia.emulian.activity.SourceDetailActivity;
import com.lantatia.emulian.activity.video.VideoPlayerActivity;
import com.lantatia.emulian.bean.SourceImage;

/**
 * Handles a tap on one ImageTextAdapter row. Row 0 plays the video when it is an .mp4; every other
 * case opens the picture viewer.
 */
class ImageClickListener implements View.OnClickListener {
    final ImageTextAdapter adapter;
    final int position;
    final SourceImage image;

    ImageClickListener(ImageTextAdapter adapter, int position, SourceImage image) {
        this.adapter = adapter;
        this.position = position;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        if (position == 0 && image.fileurl.contains(".mp4")) {
            final Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
            intent.putExtra("path", image.fileurlVideo);
            // A frame of the video decides portrait or landscape. Width less than height means
            // portrait. If no frame can be read, the player is not started. The clip is fetched
            // over the network, so this runs off the UI thread and the result is handled back on it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bit = SourceDetailActivity.extractVideoFrame(image.fileurlVideo);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (bit != null) {
                                String type = bit.getWidth() < bit.getHeight() ? "portrait" : "landscape";
                                intent.putExtra("type", type);
                                adapter.context.startActivity(intent);
                            } else {
                                Toast.makeText(adapter.context, "亲~不好意思暂无视频哟~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
        } else {
            // Passes the full URL list, so the viewer can page through every entry starting at
            // this position.
            PictureViewActivity.start(adapter.context, position, adapter.getImageList());
        }
    }
}
