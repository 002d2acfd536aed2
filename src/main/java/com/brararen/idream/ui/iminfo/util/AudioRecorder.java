package com.brararen.idream.ui.iminfo.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice message to an AAC file in the app's cache ("voice" folder). While recording,
 * the listener hears the level in dB (0..~90) and the time so far every 100 ms; stopRecord hands
 * over the file and its length, cancelRecord deletes it.
 */
public class AudioRecorder {

    public interface OnRecordListener {
        void onCancel();

        void onUpdate(double db, long recordTime);

        void onStop(long recordTime, String path);
    }

    private static final long UPDATE_INTERVAL = 100;

    private MediaRecorder mediaRecorder;
    private String filePath;
    private long startTime;
    private OnRecordListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            int amplitude = mediaRecorder.getMaxAmplitude();
            double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
            if (listener != null) {
                listener.onUpdate(db, System.currentTimeMillis() - startTime);
            }
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord(Context context) {
        if (mediaRecorder != null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "voice");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        filePath = new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath();
        mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            startTime = System.currentTimeMillis();
            handler.post(updateTask);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            deleteFile();
            filePath = null;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /** Ends the recording and hands the file to the listener; nothing happens if none runs. */
    public long stopRecord() {
        if (mediaRecorder == null) {
            return 0L;
        }
        long recordTime = System.currentTimeMillis() - startTime;
        boolean stopped = releaseRecorder();
        if (listener != null) {
            if (stopped) {
                listener.onStop(recordTime, filePath);
            } else {
                deleteFile();
                listener.onCancel();
            }
        }
        return recordTime;
    }

    /** Ends the recording and deletes its file. */
    public void cancelRecord() {
        if (mediaRecorder == null) {
            return;
        }
        releaseRecorder();
        deleteFile();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private boolean releaseRecorder() {
        handler.removeCallbacks(updateTask);
        boolean stopped = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no audio was captured; the file is then unusable.
            stopped = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        return stopped;
    }

    private void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }
}
