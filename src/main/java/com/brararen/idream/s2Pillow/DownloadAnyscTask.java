/*
 * Downloads a file over HTTP on a background thread, writes it to a local path, checks it against
 * an expected MD5 and drives a progress bar. doInBackground runs download, which first opens a
 * connection only to learn the content length, then requests the body and streams it to disk while
 * publishing whole-number percentages; onProgressUpdate maps those onto the bar on the UI thread.
 * A failed download cancels the task and posts a FOTA_DOWN_FAIL event on the default EventBus. The
 * size and percent fields carry state between these steps within one run.
 */
package com.brararen.idream.s2Pillow;

import android.content.Context;
import android.os.AsyncTask;

import com.brararen.idream.BluetoothManage.BluetoothEvent;
import com.brararen.idream.BluetoothManage.EventType;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.MD5Check;
import com.brararen.idream.view.CBProgressBar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class DownloadAnyscTask extends AsyncTask {

    private Context mContext;
    private long mTotalSize;
    /**
     * Bytes written so far; it serves as the Range start, the seek offset and the running count in
     * the copy loop.
     */
    private long mDownloadedSize = 0;
    private int mDownloadPercent;
    private String mURL,md5;
    private String mLocalPath;
    CBProgressBar cbProgressBar;

    public DownloadAnyscTask(Context context, String url, String localPath, String md5, CBProgressBar cbProgressBar) {
        mLocalPath = localPath;
        mURL = url;
        mContext = context;
        this.md5 = md5;
        this.cbProgressBar=cbProgressBar;
    }

    protected boolean download(Object[] objects) {
        // Any earlier file at the path is removed, so each run writes a fresh file and the Range
        // request starts from mDownloadedSize, which is 0 on a first run.
        File file = new File(mLocalPath);
        if (file.exists())
            file.delete();
        else
            mDownloadedSize = 0;
        Log.d("mURL, " + mURL + " downloadedSize, " + mDownloadedSize);

        HttpURLConnection httpConnection = null;
        URL url;
        // First request only reads the total size of the remote file
        try {
            url = new URL(mURL);
            try {
                httpConnection = (HttpURLConnection) url.openConnection();
                mTotalSize = httpConnection.getContentLength();
                Log.d("totalSize, " + mTotalSize);
                // With a reported length of 0 and nothing downloaded, this returns true at once,
                // without the body request or the MD5 check.
                if(mDownloadedSize == mTotalSize) {
                    return true;
                }

                if (mTotalSize >= 0 && mDownloadedSize > mTotalSize) {
                    if (!file.delete()) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (httpConnection != null)
                    try {
                        httpConnection.disconnect();
                    } catch (Exception e) {
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (httpConnection != null)
                try {
                    httpConnection.disconnect();
                } catch (Exception e) {
                }
        }


        InputStream inStream = null;
        RandomAccessFile randomAccessFile = null;
        boolean verified = false;

        try {

            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
                            + "application/x-shockwave-flash, application/xaml+xml, "
                            + "application/vnd.ms-xpsdocument, "
                            + "application/x-ms-xbap, application/x-ms-application, "
                            + "application/vnd.ms-excel, "
                            + "application/vnd.ms-powerpoint, "
                            + "application/msword, */*");
            httpConnection.setRequestProperty("Accept-Language", "zh-CN");
            httpConnection.setRequestProperty("Referer", mURL);
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Range", "bytes="
                    + mDownloadedSize + "-");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            inStream = httpConnection.getInputStream();

            if (inStream == null)
                return false;

            file = new File(mLocalPath);
            // Mode "rwd" writes each change to the file's content through to storage
            // synchronously.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            randomAccessFile.seek(mDownloadedSize);
            byte[] buffer = new byte[1024 * 1024];
            int offset = 0;
            int persent = 0;
            while ((offset = inStream.read(buffer, 0, 1024 * 1024)) != -1) {
                // The percent comes from the bytes counted before this chunk is added. With a
                // total of 4,000,000 and 1,000,000 already written, tp is 25, so each published
                // value lags one chunk behind the bytes on disk.
                int tp = (int) (mDownloadedSize * 100 / mTotalSize);
                randomAccessFile.write(buffer, 0, offset);
                // A percent is published only when it changes and the total has not yet been
                // reached, so repeated values are not re-sent to the UI thread.
                if (tp != persent && mDownloadedSize < mTotalSize) {
                    persent = tp;
                    mDownloadPercent = (int) (mDownloadedSize * 100 / mTotalSize);
                    publishProgress(mDownloadPercent);
                    Log.d("当前下载进度：" + mDownloadPercent);
                }
                mDownloadedSize += offset;
            }

            if (mDownloadedSize == mTotalSize) {
                Log.d("当前下载进度：" + 100);
            }
            Log.d("download finished.");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The MD5 check below runs in finally even after an exception, but a false already
            // returned from a catch still stands. Verified decides the result only when the try
            // block ends normally.
            try {
                if (inStream != null)
                    inStream.close();
                if (httpConnection != null)
                    httpConnection.disconnect();
                if (randomAccessFile != null)
                    randomAccessFile.close();
            } catch (Exception e) {
            }
            // Compare the downloaded file's MD5 with the one given by the server
            if (file.exists()) {
                String Md5String = null;
                try {
                    Md5String = MD5Check.getFileMD5String(file, 0);
                    Log.d("通过计算得出的MD5校验字符串:" + Md5String + "\n服务器返回的MD5校验字符串：" + md5);
                    // If the MD5 helper returned null, this call would throw a
                    // NullPointerException, which the IOException catch does not handle.
                    if (Md5String.equals(md5)) {
                        Log.d("反馈给手机校验成功");
                        verified = true;
                    } else {
                        Log.d("反馈给手机校验失败  ");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return verified;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        boolean flag = download(params);
        if (!flag) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, and the event
            // tells listeners that the download failed.
            this.cancel(true);
            BluetoothEvent bluetoothEvent = new BluetoothEvent(EventType.FOTA_DOWN_FAIL);
            EventBus.getDefault().post(bluetoothEvent);
            return null;
        }
        // On success the result is Boolean true; on failure it is null.
        return flag;
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        int downProgress = (int) values[0];
        // Scales 0–100 onto a 0–5 bar with integer division: 60 gives 3, and 99 gives 4.
        int ll=downProgress*5/100;
        cbProgressBar.setProgress(ll);

    }

}
