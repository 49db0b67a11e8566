/*
 * Hides the player activity's loading view when the media player reports that video rendering has
 * started. It reaches the activity through the prepared listener that installed it.
 */
package com.lantatia.emulian.activity.video;

import android.media.MediaPlayer;
import android.view.View;

class VideoPlayerInfoListener implements MediaPlayer.OnInfoListener {

    final VideoPlayerPreparedListener preparedListener;

    VideoPlayerInfoListener(VideoPlayerPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning true marks the rendering-start event as handled; every other info code returns
        // false and is left to the player.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                preparedListener.activity.loadingView.setVisibility(View.GONE);
                return true;
            default:
                return false;
        }
    }

}
