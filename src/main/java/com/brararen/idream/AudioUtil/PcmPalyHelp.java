/*
 * Holds one shared player that plays a PCM file. A second request for the same path stops it, and
 * a request for a new path plays that path after the current one stops. Completion arrives as a
 * message on RecordHandler, which calls the caller's callback, clears the current path and then
 * starts any queued path.
 */
package com.brararen.idream.AudioUtil;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class PcmPalyHelp {
    private PcmPlayUtils pcmPlayUtils;
    private static PcmPalyHelp pcmPalyHelp;
    private AudioPlayCallBack callback;
    private AudioPlayCallBack delayCallback;
    private String path;
    private String delayPath;

    private PcmPalyHelp() {
    }

    public static PcmPalyHelp getInstance() {
        if (pcmPalyHelp == null) {
            pcmPalyHelp = new PcmPalyHelp();
        }
        return pcmPalyHelp;
    }

    /**
     * Missing files are ignored. A non-null path means playback is active or still waiting for its
     * completion message.
     */
    public void startPlay(String path, AudioPlayCallBack callback) {
        File file = new File(path);
        if (file.exists()) {
            if (this.path == null) {
                play(path, callback);
            } else if (path.equals(this.path)) {
                // Asking for the same path again turns playback off.
                stopPlay();
            } else {
                // 切换到新的音频：先停止当前播放，结束回调后再播放
                stopPlay();
                // The new path is queued, and RecordHandler plays it once the stop's message
                // arrives.
                delayCallback = callback;
                delayPath = path;
            }
        }
    }

    private void play(String path, AudioPlayCallBack callback) {
        this.path = path;
        this.callback = callback;
        // A Handler built with no Looper argument binds to the calling thread's looper. So play
        // must run on a thread that has one, such as the main thread, and completion messages come
        // back on that thread.
        pcmPlayUtils = new PcmPlayUtils(new RecordHandler());
        try {
            pcmPlayUtils.setDataSource(this.path);
            pcmPlayUtils.startPlay();
            callback.start();
        } catch (IOException e) {
            e.printStackTrace();
            this.path = null;
            this.callback = null;
            pcmPlayUtils = null;
        }
    }

    public void stopPlay() {
        if (pcmPlayUtils != null) {
            // Only state 1 (playing) is stopped; stopping then posts state 2 through the handler.
            if (pcmPlayUtils.mPlayState == 1) {
                pcmPlayUtils.stopPlay();
            }
        }
    }

    private void completeCallback(int playState) {
        System.out.println("----------------");
        if (callback != null) callback.complete(playState);
        pcmPlayUtils = null;
        path = null;
        callback = null;
    }

    public class RecordHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is the player state set by PcmPlayUtils: 2 after a stop, 3 at the end of the
            // file.
            int playState = (int) msg.obj;
            Log.d("handleMessage", "handleMessage: " + playState);
            completeCallback(playState);
            // The queued request starts only after completeCallback has cleared the previous path,
            // so play begins from a fresh state.
            if (delayPath != null) {
                play(delayPath, delayCallback);
                delayPath = null;
                delayCallback = null;
            }
        }
    }

    public interface AudioPlayCallBack {
        void start();

        void complete(int playState);

    }
}
