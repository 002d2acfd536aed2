/*
 * Watches a media content URI and, on each change, reads the newest image row so it can report the
 * path of a recent screenshot. onChange queries the path and capture time of the row with the
 * latest DATE_ADDED. handleMediaRowData then drops a capture time it has already reported and any
 * capture older than ten minutes, and passes the remaining path to the listener's compareTo. The
 * last reported time is static, so every instance shares it.
 */
package com.brararen.idream.receiver;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.utils.DebugLogger;

/**
 * Desc: 用于监听媒体内容 Uri 的改变
 */
public class MediaContentObserver extends ContentObserver {

    // 截屏依据中的路径判断关键字
    private static final String[] KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap", "截屏"
    };

    private static final String[] MEDIA_PROJECTIONS = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN,
    };

    private Uri mContentUri;
    /**
     * The listener is a Comparable<String> used only as a callback: compareTo receives the image
     * path and its return value is ignored.
     */
    private Comparable<String> onScreenShotListener;
    public static long lastSreenShot = 0;
    public MediaContentObserver(Uri contentUri, Handler handler) {
        super(handler);
        mContentUri = contentUri;
    }

    public void setOnScreenShotListener(Comparable<String> listener) {
        onScreenShotListener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        handleMediaContentChange(mContentUri);
    }

    private void handleMediaContentChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            // Sorting by DATE_ADDED descending puts the most recently added image first; only the
            // DATA and DATE_TAKEN columns are fetched.
            cursor = SnailSleepApplication
                    .getApplicationInstance()
                    .getContentResolver()
                    .query(contentUri, MEDIA_PROJECTIONS, null, null,
                           MediaStore.Images.ImageColumns.DATE_ADDED + " desc limit 1");

            if (cursor == null) {
                return;
            }

            // 获取当前得到的数据
            String data;//图片绝对路径
            long dateTaken;//生成时间

            if (cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int dateTakenIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                data = cursor.getString(dataIndex);
                dateTaken = cursor.getLong(dateTakenIndex);
            } else {
                // Empty Cursor
                return;
            }
            handleMediaRowData(data, dateTaken);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void handleMediaRowData(String data, long dateTaken) {
        if (checkScreenShot(data, dateTaken)) {
            // Repeated change notifications for the same row carry the same DATE_TAKEN, so every
            // one after the first is skipped. The time is recorded before the age check, so an old
            // image is also remembered.
            if(lastSreenShot == dateTaken){
                return;
            }
            lastSreenShot = dateTaken;
            // DATE_TAKEN and currentTimeMillis are both in milliseconds. An image taken 5 minutes
            // ago gives 300000, under 600000, and is reported; one taken 11 minutes ago gives
            // 660000 and is not.
            if(System.currentTimeMillis() - dateTaken < 600000){
                DebugLogger.printTagged("tag", data);
                if (onScreenShotListener != null) {
                    onScreenShotListener.compareTo(data);
                }
            }
        }
    }

    /**
     * 判断是否为截屏动作（目前总是返回 true）
     */
    private boolean checkScreenShot(String data, long dateTaken) {
        return true;
    }
}
