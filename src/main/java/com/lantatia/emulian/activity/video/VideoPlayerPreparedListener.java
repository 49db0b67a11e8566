/*
 * Reacts to a finished prepare. If the player is idle, it starts playback and hides the loading
 * view at once. If the player is already playing, it installs an info listener that hides the
 * loading view when the first frame renders.
 */
package com.lantatia.emulian.activity.video;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayerActivity activity;

    VideoPlayerPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        if (!mp.isPlaying()) {
            mp.start();
            activity.loadingView.setVisibility(View.GONE);
        } else {
            mp.setOnInfoListener(new VideoPlayerInfoListener(this));
        }
    }

}
