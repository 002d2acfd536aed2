/*
 * Wraps one MediaPlayer behind a shared instance for playing bundled assets or recorded files.
 * Alarm-style playback uses the alarm stream and is skipped when alarm volume is 0; listener-based
 * playback uses the music stream and is skipped when media volume is 0. Each play call resets the
 * current player or recreates it if stop or release dropped it. playing records a successful start
 * and gates stop and pause, and release also clears the shared instance.
 */
package com.brararen.idream.utils.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import com.brararen.idream.utils.LogUtils;

import java.io.File;
import java.io.IOException;

public class MediaPlayerManager {

    /** 上下文对象 */
    Context context;
    /** 音频管理者 */
    AudioManager audioManager;
    /** 播放实例 */
    MediaPlayer mediaPlayer;
    /** 单例实例 */
    public static MediaPlayerManager instance;

    /**
     * Set true only after start() succeeds and cleared by stop() and pause(). isPlaying() asks the
     * player directly instead of reading this flag.
     */
    boolean playing;

    /** 辅助handler */
    Handler handler;
    String TAG="MediaPlayManage";

    /**
     * The player is created eagerly here, and later play calls replace it when stop or release has
     * set it to null.
     */
    public MediaPlayerManager(Context context) {
        this.mediaPlayer = new MediaPlayer();
        this.context = context;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
    }

    /**
     * 获取播放实例
     */
    public static MediaPlayerManager getInstance(Context context){
        // The first call builds the shared manager from its context. Later calls ignore their
        // argument and return the same object until release() clears it.
        if(null != instance){
            return instance;
        } else {
            instance = new MediaPlayerManager(context);
        }
        return instance;
    }

    /**
     * 播放音频
     */
    public void playAssetMusic(String assetId){
        int av_v = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        if(av_v == 0){ // 闹钟音量为0，则不进行播放
            return;
        }
        try {
            // The null check recovers from stop or release. reset() returns a reused player to its
            // idle state so a new data source can be set.
            if(mediaPlayer == null){
                this.mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // 设置播放的音量
            mediaPlayer.setVolume(1.25f,1.25f);
            // 设置为循环
            mediaPlayer.setLooping(true);
            // The asset descriptor is closed right after setDataSource and before prepare. It
            // loops until stop or pause.
            AssetFileDescriptor fd = context.getAssets().openFd(assetId);
            if(fd!=null){
                mediaPlayer.setDataSource(
                    fd.getFileDescriptor(),
                    fd.getStartOffset(),
                    fd.getLength()
                    );
                fd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放本地音频资源，并设置播放器的监听器
     */
    public void playAssetWithListeners(String assetId, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener){
        // This path checks media volume rather than alarm volume and attaches the caller's
        // listeners before preparing.
        int av_v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(av_v == 0){ // 媒体音量为0，则不进行播放
            return;
        }
        try {
            if(mediaPlayer == null){
                this.mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置为不循环
            mediaPlayer.setLooping(false);
            // 这里设置监听
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            AssetFileDescriptor fd = context.getAssets().openFd(assetId);
            if(fd!=null){
                mediaPlayer.setDataSource(
                        fd.getFileDescriptor(),
                        fd.getStartOffset(),
                        fd.getLength()
                );
                fd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放路径文件，并设置播放器的监听器
     */
    public void playFileWithListeners(String fileName, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnPreparedListener preparedListener){
        int av_v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if(av_v == 0){ // 媒体音量为0，则不进行播放
            return;
        }
        try {
            if(mediaPlayer == null){
                this.mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 设置为不循环
            mediaPlayer.setLooping(false);
            // 这里设置监听
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnPreparedListener(preparedListener);

            // When the file is missing, no data source is set, but prepare() still runs. The
            // IllegalStateException that this raises is caught below, and playing stays false.
            if(new File(fileName).exists()){
                mediaPlayer.setDataSource(fileName);
            }else{
                LogUtils.debug("文件不存在："+fileName);
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
            //出现异常删除本地文件
            File file = new File(fileName);
            if(file.exists()){
                file.delete();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放本地音频文件，文件不存在时播放默认资源
     */
    public void playFile(String assetId){
        int av_v = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        if(av_v == 0){ // 闹钟音量为0，则不进行播放
            return;
        }
        try {
            if(mediaPlayer == null){
                this.mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            // 设置为不循环
            mediaPlayer.setLooping(false);

            // The default asset is always opened first. If the given path exists, it is closed
            // unused and the file is played instead.
            AssetFileDescriptor fd = context.getAssets().openFd("music/5.mp3");

            if(new File(assetId).exists()){
                if(fd!=null){
                    fd.close();
                }
                mediaPlayer.setDataSource(assetId);
            }else{
                if(fd!=null){
                    mediaPlayer.setDataSource(
                            fd.getFileDescriptor(),
                            fd.getStartOffset(),
                            fd.getLength()
                    );
                    fd.close();
                }
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop(){
        // Stop releases the player and nulls it. After pause(), playing is already false, so this
        // does nothing and the player stays allocated until release().
        if (playing) {
            playing = false;
            if (mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                Log.d(TAG, "stopplay: ");
            }
        }
    }

    /**
     * 暂停播放
     */
    public void pause(){
        // Pause keeps the player and its position. A later play call resets it anyway.
        if (playing) {
            playing = false;
            // 这里不释放
            if (mediaPlayer != null){
                mediaPlayer.pause();
                Log.d(TAG, "pauseplay: ");
            }
        }
    }

    /**
     * 返回是否在播放
     */
    public boolean isPlaying(){
        if (mediaPlayer != null){
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 获取播放时间
     */
    public int getCurrentPosition(){
        // Returns 0 once stop or release has dropped the player.
        if (mediaPlayer != null){
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Runs regardless of playing. It frees the player and clears both the shared instance and the
     * context, so the next getInstance builds a fresh manager.
     */
    public void release() {
        if (mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            Log.d(TAG, "release: ");
        }
        instance = null;
        context = null;
    }

    /**
     * Wraps pause() in a Runnable so a pause can be posted to a Handler.
     */
    Runnable pauseTask = new Runnable(){
        @Override
        public void run() {
            MediaPlayerManager.this.pause();
        }
    };
}
