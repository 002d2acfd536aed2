/*
 * Wraps one Android MediaPlayer to play bundled assets, files on storage and network URLs, and
 * sends a GET request with an id to the server. The asset and file methods reuse the player by
 * resetting it, prepare it synchronously and start at once, but do nothing when the music stream
 * volume is zero. The URL methods first pause the app's service player and stop other music. They
 * then discard the old player and prepare a new one asynchronously with the listeners given to the
 * constructor. mPlaying records that a start was requested and gates stopplay and pauseplay;
 * stopplay releases the player and nulls it, and each play method creates one again.
 */
package com.brararen.idream.somniloquyCircle.card;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class MediaPlayManage {
    public MediaPlayer mediaPlayer;
    Context mcontext;
    AudioManager audioManager;
    public boolean mPlaying;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    String TAG = "MediaPlayManage";

    /**
     * The listeners are only stored here; they are attached to a player only in palyurl and
     * palyCloudurl.
     */
    public MediaPlayManage(Context context, MediaPlayer.OnPreparedListener mOnPreparedListener, MediaPlayer.OnCompletionListener mOnCompletionListener) {
        Log.d("------------------------MediaPlayManage----------------------------");
        mediaPlayer = new MediaPlayer();
        this.mcontext = context;
        audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        onPreparedListener = mOnPreparedListener;
        onCompletionListener = mOnCompletionListener;
    }

    /**
     * 循环播放assets中的音频
     *
     * @param absolutePath
     */
    public void palyFormAssets(String absolutePath) {
        AssetFileDescriptor afd;
        // A muted music stream makes the whole method a no-op: nothing is reset or started, and
        // mPlaying keeps its value.
        int masterstreaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            if (masterstreaVolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                // reset() returns the reused player to the idle state, the only state in which
                // setDataSource is allowed.
                mediaPlayer.reset();//进行重置
                /**
                 * 设置播放音频属性：这里采用STREAM_MUSIC（音乐回放），它指示播放音频所使用的文件类型
                 */
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(1.25f, 1.25f);
                mediaPlayer.setLooping(true);
                // If the asset cannot be opened, openFd throws an IOException, which lands in the
                // catch below with nothing started.
                afd = this.mcontext.getAssets().openFd(absolutePath);
                if (afd != null) {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // Closing the descriptor right after setDataSource is allowed; the player does
                    // not need the caller's descriptor once that call returns.
                    afd.close();
                }

                // prepare blocks the calling thread until the asset is ready, then looping playback
                // starts.
                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取播放进度
     *
     * @return 当前播放时间
     */

    public int getCurrentPosition() {
        // Returns the position in milliseconds, but 0 when there is no player, when it is not
        // playing (paused, preparing or stopped) or when it is in an illegal state; e.g. a clip
        // paused at 42 s reports 0, not 42000.
        int position = 0;
        try {
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    return position;
                }
                position = mediaPlayer.getCurrentPosition();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Sends data as the id parameter in an asynchronous GET; OkHttp runs callback on its own
     * worker thread, not the main thread. If building the query throws
     * UnsupportedEncodingException, no request is sent and callback is never called.
     */
    public void getplayUrl(String data, Callback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("id", data);
        try {
            String url = Httputil.baseurl + "/snail/v1/sdvoice/get" + Httputil.getRequestParams(SnailApplication.getContext(), params);
            OkHttpClient client = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
            Request request = new Request.Builder().url(url).get().build();
            client.newCall(request).enqueue(callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放url网络链接
     */
    public void palyurl(String url) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException, NullPointerException {
        // The app's service player is paused and other music stopped first, so this stream is the
        // only audio playing.
        if (SnailApplication.serviceManager.isPlaying()) {
            SnailApplication.serviceManager.paush();
        }
        if (SnailApplication.musicServiceManager.isAnyPlaying()) {
            SnailApplication.musicServiceManager.stopAll();
        }
        Log.d("-------------播放音乐---------------");
        if (mediaPlayer != null) {
            try {
                // reset() can throw in some states; it is caught so release() still frees the old
                // player.
                mediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Each URL gets a fresh player instead of reusing the old one.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(true);

        mediaPlayer.setDataSource(mcontext, Uri.parse(url));
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        // prepareAsync returns at once and no start() is called here; the player becomes prepared
        // later, and onPreparedListener is notified then. mPlaying is set before that happens, and
        // an exception from setDataSource above skips this, leaving mPlaying as it was.
        mediaPlayer.prepareAsync();
        mPlaying = true;
    }

    /**
     * 播放一次assets中的音频
     *
     * @param absolutePath
     */

    public void palyallFormAssets(String absolutePath) {
        AssetFileDescriptor afd;
        // Uses the same muted-stream skip and reset sequence as palyFormAssets, but keeps the
        // default volume and turns looping off, so the clip stops after one pass.
        int masterstreaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取音量
        try {
            if (masterstreaVolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();//重置
                /**
                 * 设置播放音频属性
                 */
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(false);
                afd = this.mcontext.getAssets().openFd(absolutePath);
                if (afd != null) {
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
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
     * 播放本地音乐文件
     *
     * @param path 文件path
     */

    public void palyFormSDcard(String path) {
        AssetFileDescriptor afd;
        int masterstreaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取音量
        try {
            if (masterstreaVolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();//重置
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                // The fallback asset is opened before the path is checked, so if that asset cannot
                // be opened, nothing plays even when the file at path exists. When the file
                // exists, the descriptor is only closed.
                afd = this.mcontext.getAssets().openFd("music/2.mp3");
                File sdcard = new File(path);
                // Example: a path to an existing file plays that file in a loop, while a path to
                // nothing plays the bundled music/2.mp3 instead.
                if (sdcard.exists()) {
                    mediaPlayer.setDataSource(path);
                    if (afd != null) {
                        afd.close();
                    }
                } else {
                    if (afd != null) {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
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
     * 播放本地音乐文件，文件不存在时播放默认音频
     *
     * @param path
     */
    public void palyallFormSDcard(String path) {
        // Runs the same steps as palyFormSDcard, with looping on.
        AssetFileDescriptor afd;
        int masterstreaVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        try {
            if (masterstreaVolume != 0) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.reset();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setLooping(true);
                afd = this.mcontext.getAssets().openFd("music/2.mp3");
                File sdcard = new File(path);
                if (sdcard.exists()) {
                    mediaPlayer.setDataSource(path);
                    if (afd != null) {
                        afd.close();
                    }
                } else {
                    if (afd != null) {
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        afd.close();
                    }
                }
                mediaPlayer.prepare();
                mediaPlayer.start();
                mPlaying = true;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //播放位置
    int position = 0;

    /**
     * 停止播放，释放播放器资源
     */
    public void stopplay() {

        try {
            Log.e("-----------------停止播放---------------------" + mPlaying);
            // Does nothing unless mPlaying is set, so a player that is paused or was never started
            // is not released here.
            if (mPlaying) {
                mPlaying = false;
                if (mediaPlayer != null) {
                    position = 0;
                    // The order is stop, reset, release, then null; the null makes each play
                    // method build a new player next time and makes getCurrentPosition return 0.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    Log.e(TAG, "stopplay: ");
                }
            }

        } catch (IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
        }

    }

    public void pauseplay() {

        try {

            // mPlaying is cleared, so a later stopplay() does nothing until something plays again.
            // Only NullPointerException is caught, so an IllegalStateException from pause()
            // reaches the caller.
            if (mPlaying) {
                mPlaying = false;
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    // The paused position in milliseconds is stored in position; stopplay sets it
                    // back to 0.
                    position = mediaPlayer.getCurrentPosition();
                    Log.d(TAG, "pauseplay: ");
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    // 重置播放器。
    public void removedata() {
        // Needs a live player: after stopplay() mediaPlayer is null and this throws
        // NullPointerException.
        mediaPlayer.reset();
    }

    /**
     * Calls pauseplay() when run, so a pause can be posted or scheduled as a task.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            pauseplay();
        }
    };
    /**
     * Holds the key of the clip that palyCloudurl last started, or null when there is none. Only
     * palyCloudurl assigns it, so a clip finishing or a direct stopplay() call does not clear it.
     */
    private String lastUnique;

    /**
     * Toggles by key. With no stored key it plays url once, without looping; with the same key it
     * stops; with another key it stops and plays the new one. Example: key "a" starts. Then "a"
     * again stops it, or "b" stops it and recurses; the recursion sees a null key and starts "b",
     * so recursion goes at most one level deep.
     */
    public void palyCloudurl(String url, String unique) throws IOException, IllegalArgumentException,
            SecurityException, IllegalStateException, NullPointerException {
        Log.d("播放音乐");
        if (lastUnique == null) {
            if (SnailApplication.serviceManager.isPlaying()) {
                SnailApplication.serviceManager.paush();
            }
            if (SnailApplication.musicServiceManager.isAnyPlaying()) {
                SnailApplication.musicServiceManager.stopAll();
            }

            Log.d("-------------播放音乐---------------");
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.reset();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);

            mediaPlayer.setDataSource(mcontext, Uri.parse(url));
            mediaPlayer.setOnPreparedListener(onPreparedListener);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.prepareAsync();
            mPlaying = true;
            lastUnique = unique;
        } else if (unique.equals(lastUnique)) {
            stopplay();
            lastUnique = null;
        } else {
            stopplay();
            lastUnique = null;
            palyCloudurl(url, unique);
        }
    }
}
