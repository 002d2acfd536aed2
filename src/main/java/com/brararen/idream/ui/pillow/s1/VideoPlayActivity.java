/*
 * Plays the video whose address arrives in the "videourl" extra, inside a VideoView with a
 * MediaController, and shows a progress bar until the player is prepared. Once prepared, playback
 * starts and a handler message immediately pauses it and shows the controls for 2 seconds, leaving
 * the user to press play.
 */
package com.brararen.idream.ui.pillow.s1;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseActivity;
import com.brararen.idream.ui.base.BaseView;

public class VideoPlayActivity extends BaseActivity implements BaseView {
    private VideoView videoView;
    private MediaController mediaController;
    private ProgressBar progressBar;

    @Override
    protected void initListener() {
    }

    @Override
    protected void obtainData() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_video_play);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progressBar);
        Intent intent = getIntent();
        String url = intent.getStringExtra("videourl");
        Uri uri = Uri.parse(url);
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
                videoView.start();
                // The message is processed on a later loop pass, so start runs first and the pause
                // lands right after. The result is a paused opening frame with the controls
                // visible.
                handler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is handled the same way, whatever its what value.
            videoView.pause();
            mediaController.show(2000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending pause so it cannot reach the VideoView after destruction.
        handler.removeMessages(0);
    }
}
