/*
 * Plays one video full screen. setContentView sets the fullscreen flag before inflating the
 * layout. initViews sets the orientation from the "type" extra and attaches a media controller and
 * a prepared listener. initData shows the loading view and sets the URI from the "path" extra.
 * Playback is paused in onPause and stopped in onDestroy.
 */
package com.lantatia.emulian.activity.video;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baas.tbk884.R;
import com.lantatia.emulian.core.BaseActivity;

/**
 * 全屏播放一个视频。Intent 带 "path"（视频地址）和 "type"（"portrait" 竖屏或 "landscape" 横屏）。
 */
public class VideoPlayerActivity extends BaseActivity {

    VideoView video;
    View loadingView;         // 视频开始播放前显示

    @Override
    protected void setContentView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void findViews() {
        video = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.loading_view);
    }

    @Override
    protected void initViews() {
        // Anything other than exactly "portrait", including a missing extra, gives landscape.
        setRequestedOrientation("portrait".equals(getIntent().getStringExtra("type"))
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        video.setMediaController(new MediaController(this));
        video.setOnPreparedListener(new VideoPlayerPreparedListener(this));
    }

    @Override
    protected void initData() {
        // The loading view is shown before the URI is set, so it is visible while the video
        // prepares.
        loadingView.setVisibility(View.VISIBLE);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra("path")));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the video would keep playing while the screen is hidden.
        video.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback ends playback and releases the player.
        video.stopPlayback();
    }
}
