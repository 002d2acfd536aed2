/*
 * Wraps a single MediaPlayer that plays either a bundled asset or a file on storage, on the alarm
 * or music stream, looping or once. Each play method returns silently when its stream's volume is
 * 0; otherwise it recreates the player if stopplay released it, resets it, sets a new source,
 * prepares synchronously, starts and sets mPlaying. pauseplay and stopplay clear mPlaying, and
 * stopplay also releases the player and nulls it. palyFormSDcard also posts runnable to the
 * handler, so playback pauses five seconds after its latest call.
 */
package com.brararen.idream.AlarmManager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Description:MediaPlayerManage
 */

public class MediaPlayManage {

    String TAG = "MediaPlayManage";

    Context mcontext;
    /**
     * True from a successful start until pauseplay or stopplay; isPlaying asks the player itself
     * instead of reading this.
     */
    boolean mPlaying;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the constructor must
     * run on a thread that has one, such as the main thread.
     */
    Handler handler;

    /**
     * Created up front; stopplay sets it to null and the play methods create a new one on next
     * use.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    AudioManager audioManager;

    /**
     * 构造方法
     */
    public MediaPlayManage(Context context) {
        this.mcontext = context;
        audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        handler = new Handler();
    }

    /**
     * 播放从assets中获取的音频，用播放闹钟的方法，循环播放
     */
    public void palyFormAssets(String audiopath) {
        // With the alarm stream muted nothing is played and mPlaying keeps its old value.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset returns the player to the idle state, which setDataSource needs when the
                // player was already prepared or playing.
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setVolume(1.25f, 1.25f);
                mediaPlayer.setLooping(true);
                // openFd throws FileNotFoundException, an IOException caught below, when the asset
                // is missing or stored compressed.
                AssetFileDescriptor fileDescriptor = mcontext.getAssets().openFd(audiopath);
                if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    // The descriptor can be closed once setDataSource has taken it.
                    fileDescriptor.close();
                }
                // prepare blocks the calling thread until the source is ready to start.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;
            } catch (IOException e) {
                // On failure only the stack trace is printed; mPlaying is not set to true here.
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放从assets中获取的音频，不循环
     */
    public void palyallFormAssets(String audiopath) {
        // Same sequence as palyFormAssets but plays once and skips the setVolume call.
        if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(false);
                AssetFileDescriptor fileDescriptor = mcontext.getAssets().openFd(audiopath);
                if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays an asset once on the music stream, gated on the music volume rather than the alarm
     * volume.
     */
    public void palyMusicFormAssets(String audiopath) {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != 0) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(false);
                AssetFileDescriptor fileDescriptor = mcontext.getAssets().openFd(audiopath);
                if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 播放SDcard中的音频文件
     */
    public void palyFormSDcard(String sdcardpath) {
        // The alarm volume is read before the try block; 0 skips all playback.
        int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        try {
            if (currentvolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);

                // The bundled asset is opened on every call as the fallback source and is closed
                // unused when the file exists.
                AssetFileDescriptor fileDescriptor = mcontext.getAssets().openFd("music/2.mp3");
                File file = new File(sdcardpath);

                // An existing file is played from its path, otherwise the bundled asset plays; if
                // the asset cannot be opened either, the IOException skips playback.
                if (file.exists()) {
                    mediaPlayer.setDataSource(sdcardpath);
                    if (fileDescriptor != null) {
                        fileDescriptor.close();
                    }
                } else if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                }

                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;

                //五秒后暂停播放
                handler.removeCallbacks(runnable);
                // The removeCallbacks above drops any pause still pending, so repeated calls leave
                // just one pause, five seconds after the latest start.
                handler.postDelayed(runnable, 5000);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same source selection as palyFormSDcard but with no delayed pause: it loops until pauseplay
     * or stopplay.
     */
    public void palyallFormSDcard(String sdcardpath) {
        int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        try {
            if (currentvolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);

                AssetFileDescriptor fileDescriptor = mcontext.getAssets().openFd("music/2.mp3");
                File file = new File(sdcardpath);

                if (file.exists()) {
                    mediaPlayer.setDataSource(sdcardpath);
                    if (fileDescriptor != null) {
                        fileDescriptor.close();
                    }
                } else if (fileDescriptor != null) {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    fileDescriptor.close();
                }

                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stopplay() {
        // While mPlaying is true the player is stopped and released. Otherwise (for example after
        // pauseplay) the player is released without calling stop.
        if (mPlaying) {
            mPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                Log.d(TAG, "stopplay: ");
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停播放
     */
    public void pauseplay() {
        // Acts only while mPlaying is true, so a second call does nothing; the player is kept, and
        // a later play call resets and reuses it.
        if (mPlaying) {
            mPlaying = false;
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                Log.d(TAG, "pauseplay: ");
            }
        }
    }

    /**
     * 清除重置MediaPlayer
     */
    public void removedata() {
        // Returns the player to idle without releasing it or changing mPlaying.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public boolean isPlaying() {
        // Queries the player, so this turns false once stopplay has nulled it and when a
        // non-looping track reaches its end.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 五秒后暂停
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pauseplay();
        }
    };
}
