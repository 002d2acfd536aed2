/*
 * Keeps a silent audio clip playing through MediaPlayer when no other music is active, and records
 * in isOnlySilencePlaying whether it stepped aside for other playback. startPlaySilence loads
 * silence.mp3 from the assets. It prepares the clip asynchronously only if AudioManager reports no
 * active music, and otherwise it clears the flag. On each broadcast it receives, peroidReceiver
 * retries playback once the flag is clear and the other music has stopped. A static manager
 * reference shares one instance until release clears it.
 */
package com.brararen.idream.SleepManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brararen.idream.Myutils.Log;

import java.io.IOException;

public class SilenceMusicManager {
    Context mcontext;
    /**
     * This is true at construction and once the silence starts. It turns false when
     * startPlaySilence finds other music active, and that is what lets peroidReceiver retry.
     */
    public  boolean isOnlySilencePlaying=true;
    AudioManager audioManager;
    public static SilenceMusicManager manager;

    public SilenceMusicManager(Context context) {
        this.mcontext = context;
        isOnlySilencePlaying=true;
        // The constructor publishes itself as the shared instance, so later getInstance calls
        // return it.
        manager = this;
        mediaPlayer = new MediaPlayer();
        audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);

    }

    /**
     * Creates an instance only when none exists, including after release has set manager to null.
     * When an instance already exists, the context argument is ignored.
     */
    public static SilenceMusicManager getInstance(Context context) {
        return manager == null ? new SilenceMusicManager(context) : manager;
    }

    MediaPlayer mediaPlayer;
    AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener;

    public void setAudioFocusChangeListener(AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener) {
        this.onAudioFocusChangeListener = onAudioFocusChangeListener;

    }

    public void startPlaySilence() {
        try {
            // reset puts the player back in its idle state, so startPlaySilence can run again on
            // the same MediaPlayer, as peroidReceiver does.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            AssetFileDescriptor assetFileDescriptor = mcontext.getAssets().openFd("silence.mp3");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                    assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.setLooping(false);
            Log.d("是否有第三方音乐播放：" + audioManager.isMusicActive());
            // When other music is playing, the clip is left unprepared and nothing plays until
            // peroidReceiver retries.
            if (!audioManager.isMusicActive()) {
                mediaPlayer.prepareAsync();
            }else {

                isOnlySilencePlaying=false;

            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Log.d("静默音开始播放");
                    mediaPlayer.start();
                    isOnlySilencePlaying = true;
                }
            });
            // completeListener is read at this point, so setCompleteListener must be called before
            // startPlaySilence for the listener to apply to this playback.
            mediaPlayer.setOnCompletionListener(completeListener);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    MediaPlayer.OnCompletionListener completeListener;

    public void setCompleteListener(MediaPlayer.OnCompletionListener listener) {

        this.completeListener = listener;
    }

     /**
      * Acts only when the flag is false and no music is active. While the flag is true, every
      * broadcast is ignored.
      */
     BroadcastReceiver peroidReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("是否有音乐播放：" + audioManager.isMusicActive());
            if(!isOnlySilencePlaying) {
                if (!audioManager.isMusicActive()) {
                    Log.d("准备播放静默音");
                    startPlaySilence();
                }
            }
        }
    };
    /**
     * A released MediaPlayer cannot be reused. Clearing manager makes getInstance build a fresh
     * instance with a new player.
     */
    public void release() {
        audioManager.abandonAudioFocus(onAudioFocusChangeListener);
        mediaPlayer.stop();
        mediaPlayer.release();
        manager = null;
        Log.d("释放资源");

    }
}
