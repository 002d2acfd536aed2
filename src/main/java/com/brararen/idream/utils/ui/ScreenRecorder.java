package com.brararen.idream.utils.ui;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import androidx.fragment.app.Fragment;

import com.brararen.idream.service.ScreenRecordService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The screen recording as the report page sees it: asks for the capture grant, hands it to the
 * bound ScreenRecordService, which then records, and tells the listeners when a recording starts,
 * stops (with its reason) or fails.
 */
public class ScreenRecorder {

    /** What a listener hears of a recording. */
    public interface Callback {
        void onStart();

        void onError(String err);

        void onStop(String reason);

        void onPause();

        void onResume();
    }

    private static final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private static ScreenRecordService service;
    /** Seconds; 0 leaves the service's own limit. */
    private static int maxDuration;
    private static String elapsedText = "";

    public static void setService(ScreenRecordService recordService) {
        service = recordService;
        if (service != null && maxDuration > 0) {
            service.setMaxDuration(maxDuration);
        }
    }

    public static void setMaxDuration(int seconds) {
        maxDuration = seconds;
        if (service != null) {
            service.setMaxDuration(seconds);
        }
    }

    /** Opens the system's capture dialog; its answer comes back to the fragment under requestCode. */
    public static void requestCapture(Fragment fragment, int requestCode) {
        MediaProjectionManager manager = (MediaProjectionManager) fragment.requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        fragment.startActivityForResult(manager.createScreenCaptureIntent(), requestCode);
    }

    /** Hands the granted capture to the service and starts recording (throws when no service is bound). */
    public static void setProjectionData(int resultCode, Intent data) {
        service.setProjectionData(resultCode, data);
        service.startRecording();
    }

    public static boolean isRecording() {
        return service != null && service.isRecording();
    }

    public static void stop(String reason) {
        if (service != null) {
            service.stopRecording(reason);
        }
    }

    public static String getOutputPath() {
        return service == null ? null : service.getOutputPath();
    }

    public static void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public static void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public static void reportError(String err) {
        for (Callback callback : callbacks) {
            callback.onError(err);
        }
    }

    /** Called by the service once the recorder runs. */
    public static void onRecordingStarted() {
        elapsedText = "";
        for (Callback callback : callbacks) {
            callback.onStart();
        }
    }

    /** Called by the service after the recorder stopped; reason is the stop tip. */
    public static void onRecordingStopped(String reason) {
        for (Callback callback : callbacks) {
            callback.onStop(reason);
        }
    }

    /** The running time of the recording as the service counts it, "mm:ss". */
    public static void setElapsedText(String text) {
        elapsedText = text;
    }

    public static String getElapsedText() {
        return elapsedText;
    }
}
