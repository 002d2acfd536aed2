package com.brararen.idream.utils.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;

/**
 * Storage facts and the hand-over of a finished screen recording to the gallery.
 */
public class TextFileUtils {

    /** Free bytes on the external storage (0 when it is not mounted). */
    public static long getAvailableSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    /**
     * Lists a finished MP4 in the media store (size, frame size and length in seconds) and tells
     * the media scanner, so it shows in the gallery. A missing or empty file is left alone.
     */
    public static void saveRecording(Context context, String path, int width, int height, int seconds) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists() || file.length() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.SIZE, file.length());
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put(MediaStore.Video.Media.DURATION, seconds * 1000L);
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        try {
            context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    // members for the screen users
    /**
     * Reads the text file at path line by line (UTF-8) into listener: onStart, onLine for each
     * line, then onFinish; a missing or unreadable file gives onReadComplete instead.
     */
    public static void readLines(String path, FileReadListener listener) {
        listener.onStart();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            listener.onReadComplete();
            return;
        }
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                new java.io.FileInputStream(file), java.nio.charset.StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                listener.onLine(line);
            }
        } catch (java.io.IOException e) {
            listener.onReadComplete();
            return;
        }
        listener.onFinish();
    }
}
