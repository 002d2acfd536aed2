/*
 * Streams a PCM file to an AudioTrack on a background thread as 16 kHz mono 16-bit samples,
 * skipping a 44-byte header. setDataSource must be called before startPlay, which starts
 * PlayAudioThread. stopPlay sets an exit flag that the thread checks between reads. State changes
 * reach the owner as Handler messages with what set to STATE_MSG_ID and obj set to the new state:
 * MPS_PAUSE after a stop, MPS_ENDING after the file runs out.
 */
package com.brararen.idream.AudioUtil;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pcm音频播放工具类
 */

public class PcmPlayUtils {

    private static final String TAG = "PcmPlayUtils";
    private static final boolean DEBUG = SnailApplication.DEBUG;
    private final static int MPS_PLAYING = 1;
    private final static int MPS_PAUSE = 2;
    private final static int MPS_ENDING = 3;

    /**
     * Sample rate in Hz, used for the buffer size and for both AudioTrack constructions.
     */
    private int frequency = 16000;

    private InputStream mIn;
    private Handler mHandler;
    private PlayAudioThread mPlayAudioThread;
    private AudioTrack mAudioTrack;
    private boolean mThreadExitFlag = false;

    /**
     * Holds 0 before startPlay, then one of MPS_PLAYING, MPS_PAUSE or MPS_ENDING; PcmPalyHelp
     * reads it.
     */
    public int mPlayState = 0; // player state
    public final static int STATE_MSG_ID = 0x0010;

    /**
     * 初始化
     */
    public PcmPlayUtils(Handler handler) {
        super();

        mHandler = handler;
        mIn = null;

        bufffer_init();
    }

    private void bufffer_init() {
        // The track buffer is twice the platform minimum for these settings.
        int buffsize = AudioTrack.getMinBufferSize(
                frequency,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        mAudioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                frequency,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                buffsize * 2,
                AudioTrack.MODE_STREAM);
    }

    public void setDataSource(String srcFilePath)
            throws IOException, IllegalArgumentException, SecurityException,
            IllegalStateException {
        // Closes any earlier stream before opening the new file.
        if (mIn != null) {
            mIn.close();
        }
        FileInputStream fileInputStream = new FileInputStream(srcFilePath);
        mIn = new BufferedInputStream(fileInputStream);
    }

    /**
     * synchronized keeps each state write paired with its message; obj holds the state boxed as an
     * Integer.
     */
    private synchronized void setPlayState(int state) {
        mPlayState = state;
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(PcmPlayUtils.STATE_MSG_ID);
            msg.obj = mPlayState;
            msg.sendToTarget();
        }
    }

    /**
     * 开启播放线程
     */
    public void startPlay() {
        // A second call while a thread exists does nothing.
        if (mPlayAudioThread == null) {
            mThreadExitFlag = false;

            mPlayAudioThread = new PlayAudioThread();
            mPlayAudioThread.start();

            mPlayState = MPS_PLAYING;
        }
    }

    public void stopPlay() {
        if (mPlayAudioThread != null) {
            // The thread sees the flag at its next loop test and exits without reporting
            // MPS_ENDING. So a stop sends only the MPS_PAUSE message below.
            mThreadExitFlag = true;
            mPlayAudioThread = null;
        }

        try {
            mAudioTrack.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            // With the field null, the next PlayAudioThread builds a new track using the minimum
            // buffer size rather than twice it.
            mAudioTrack = null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            mAudioTrack = null;
        }

        // The playback thread closes the input when its loop ends; this covers a stop after the
        // end of the file has been reached.
        if (mIn != null && mPlayState == MPS_ENDING) {
            try {
                mIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mPlayState = MPS_PAUSE;

        onPlayComplete();
    }

    /**
     * 播放线程
     */
    class PlayAudioThread extends Thread {
        @Override
        public void run() {
            // The stream this run reads, so that its end closes it and not one set after a stop.
            InputStream in = mIn;
            try {
                // The track is rebuilt here when a stop or an earlier failure has set the field to
                // null.
                if (mAudioTrack == null) {
                    int buffsize = AudioTrack.getMinBufferSize(
                            frequency,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    mAudioTrack = new AudioTrack(
                            AudioManager.STREAM_MUSIC,
                            frequency,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            buffsize,
                            AudioTrack.MODE_STREAM);
                }
                mAudioTrack.play();

                // 跳过44字节的文件头
                byte[] defaultBuffer = new byte[44];
                try {
                    mIn.read(defaultBuffer);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                while (true && !mThreadExitFlag) {
                    try {
                        // 1024 bytes is 512 samples, about 32 ms at 16000 Hz.
                        byte[] buffer = new byte[1024];
                        int readcount = mIn.read(buffer);
                        if (readcount == -1) break;
                        mAudioTrack.write(buffer, 0, readcount);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

                // The input is closed on both ways out of the loop: end of file and stopPlay.
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only a run that ended at end of file or on a read error reports MPS_ENDING; a
                // stopped run sends nothing here.
                if (!mThreadExitFlag) {
                    mPlayState = MPS_ENDING;
                    onPlayComplete();
                }
                mAudioTrack.stop();
                mAudioTrack.release();

                Log.d(TAG, "PlayAudioThread complete...");

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                mPlayAudioThread = null;
                startPlay();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mPlayAudioThread = null;
                mAudioTrack.release();
                mAudioTrack = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                mPlayAudioThread = null;
                mAudioTrack = null;
            }
        }
    }

    /**
     * Clears the thread reference and re-posts the current state as a message; for state 0 no
     * message is sent.
     */
    public void onPlayComplete() {
        mPlayAudioThread = null;
        switch (mPlayState) {
            case MPS_PAUSE:
                setPlayState(MPS_PAUSE);
                break;
            case MPS_ENDING:
                setPlayState(MPS_ENDING);
                break;
            case MPS_PLAYING:
                setPlayState(MPS_PLAYING);
                break;
            default:
                break;
        }
    }
}
