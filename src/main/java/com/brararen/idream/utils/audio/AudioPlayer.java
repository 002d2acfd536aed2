/*
 * Plays one audio clip at a time through a single shared MediaPlayer and reports progress,
 * completion and errors to listeners. play builds the player lazily, resets it and prepares it
 * asynchronously. The prepared callback starts playback and starts a self-repeating handler
 * message that reports position over duration every 200 ms. Completion, a stop while playing, and
 * release all free the player, so the next play builds a new one, and each of these clears the
 * handler queue to end the progress loop.
 */
package com.brararen.idream.utils.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.utils.LogUtils;

import java.io.IOException;

public class AudioPlayer {
    MediaPlayer player;
    Context context;
    PlaybackListener listener;
    PlaybackErrorListener errorListener;
    long duration = 0;

    /**
     * Bound to the looper of the thread that constructs the player. It reschedules itself only
     * while player is non-null, so freeing the player or clearing the queue ends the loop. The
     * division is in float, so a zero duration gives NaN or infinity rather than throwing.
     */
    Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (player!=null){
                float progress = ((float) player.getCurrentPosition())/((float) duration);
                if (listener!=null){
                    listener.onProgress(progress);
                }

                progressHandler.sendEmptyMessageDelayed(1,200);
            }
        }
    };

    public static AudioPlayer instance;

    protected AudioPlayer(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context is kept; later calls ignore their argument until release clears
     * instance.
     */
    public static AudioPlayer getInstance(Context context){
        if (instance == null){
            instance = new AudioPlayer(context);
        }
        return instance;
    }

    public void play(String path) throws IOException {
        if (player == null){
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorHandler);
        }
        // reset returns a reused player to the idle state, which setDataSource requires. A bad
        // path throws IOException to the caller before preparation starts.
        player.reset();

        player.setDataSource(path);
        try {
            player.prepareAsync();
        }catch (IllegalStateException e){
            LogUtils.debug("播放器准备失败");
        }
    }

    public void setPlaybackListener(PlaybackListener listener){
        this.listener = listener;
    }

    /** Told when the clip cannot be played (a broken or missing file, an unreachable url). */
    public void setOnErrorListener(PlaybackErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    // Handled here, so a failed clip does not also report completion.
    MediaPlayer.OnErrorListener errorHandler = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            LogUtils.debug("播放出错：" + what + "/" + extra);
            progressHandler.removeCallbacksAndMessages(null);
            if (errorListener != null) {
                errorListener.error();
            }
            // Returning true marks the error as handled. The player is left allocated for the next
            // play to reset.
            return true;
        }
    };

    MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            LogUtils.debug("播放录音");
            duration = player.getDuration();
            player.start();
            progressHandler.sendEmptyMessage(1);
        }
    };

    MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            LogUtils.debug("播放完成");
            try {
                // Releasing here means the next play must build and wire up a new MediaPlayer. Any
                // exception from stop or release is only printed.
                player.stop();
                player.release();
                player = null;
            }catch (Exception e){
                e.printStackTrace();
            }

            if (listener!=null){
                listener.onCompletion2();
            }
            progressHandler.removeCallbacksAndMessages(null);
        }
    };

    public void pause(){
        if (player!=null){
            if (player.isPlaying()){
                player.pause();
            }
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void stop(){
        LogUtils.debug("停止播放");
        if (player!=null){
            // A paused player is left unreleased here. release() covers that case by freeing
            // whatever player remains after calling stop.
            if (player.isPlaying()){
                player.stop();
                player.release();
                player = null;
            }
        }
        progressHandler.removeCallbacksAndMessages(null);
    }

    public void release(){
        stop();
        if (player!=null){
            player.release();
            player = null;
        }
        context = null;
        instance = null;
    }

    public boolean isPlaying(){
        if (player!=null){
            return player.isPlaying();
        }
        return false;
    }

    public interface PlaybackListener{
        void onProgress(float progress);
        void onCompletion2();
    }

    public interface PlaybackErrorListener {
        void error();
    }
}
