/*
 * Downloads a firmware file over HTTP on a background thread, saves it to filePath, and compares a
 * hash of the saved file with serverMd5. doInBackground calls downloadFile, which first opens a
 * connection only to read the content length, then opens a second connection with a Range header
 * and streams the body into a RandomAccessFile. Progress goes through publishProgress to
 * onProgressUpdate, which writes a scaled figure into the given TextView. Failures are reported by
 * posting BluetoothEvent objects on the default EventBus.
 */
package com.brararen.idream.ui.pillow;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.snailsleep_sdk.Utils.FileHashUtils;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FotaDownloadTask extends AsyncTask {
    private String filePath;
    private String url;
    private Context context;
    /**
     * Starts at 0 and grows by each read's byte count; it sets both the Range offset and the file
     * seek position.
     */
    private long downloadedSize = 0;
    private long totalSize;
    /**
     * Compared with String.equals, so its case and format must match the output of
     * FileHashUtils.getFileHash exactly.
     */
    private String serverMd5;

    private int progress;
    TextView progressView;

    public FotaDownloadTask(Context context, String url, String filePath, String serverMd5, TextView progressView) {
        this.filePath = filePath;
        this.url = url;
        this.context = context;
        this.serverMd5 = serverMd5;
        this.progressView = progressView;

    }

    protected boolean downloadFile(Object... params) {

        File file = new File(filePath);

        // An existing file is deleted rather than resumed, so every run downloads from byte 0; the
        // else branch resets a value that is already 0 on a new task.
        if (file.exists()) {
            file.delete();
        } else {
            downloadedSize = 0;
        }
        LogUtils.debug("mURL, " + url + " downloadedSize, " + downloadedSize);

        HttpURLConnection httpConnection = null;
        //对下载的文件的状态进行判断
        URL url2 = null;
        try {

            url2 = new URL(url);
            httpConnection = (HttpURLConnection) url2
                    .openConnection();
            // getContentLength() gives -1 when the length is unknown (a chunked answer). Then the
            // size check below is skipped and the whole body is downloaded.
            totalSize = httpConnection.getContentLength();
            LogUtils.debug("totalSize, " + totalSize);
            // A zero Content-Length returns false here, before any MD5 check.
            if (downloadedSize == totalSize) {
                return false;
            }

            if (totalSize >= 0 && downloadedSize > totalSize) {
                if (!file.delete()) {
                    return false;
                }
            }

            // The first connection only serves to read the length; it is disconnected and nulled
            // here so the finally block does not disconnect it a second time.
            httpConnection.disconnect();
            httpConnection = null;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (httpConnection != null) {
                try {
                    httpConnection.disconnect();
                } catch (Exception e) {
                }
                httpConnection = null;
            }
        }


        InputStream input = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // A second connection on the same URL fetches the body; with downloadedSize at 0 the
            // Range header is "bytes=0-", which asks for the whole file.
            httpConnection = (HttpURLConnection) url2
                    .openConnection();
            httpConnection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            httpConnection.setRequestProperty("Accept-Language", "zh-CN");
            httpConnection.setRequestProperty("Referer", url);
            httpConnection.setRequestProperty("Charset", "UTF-8");
            httpConnection.setRequestProperty("Range", "bytes="
                    + downloadedSize + "-");
            httpConnection.setRequestProperty("Connection", "Keep-Alive");
            input = httpConnection.getInputStream();
            if (input != null) {
                File dhDownDir = new File(filePath);
                // Mode "rwd" writes each content change synchronously to storage; the seek places
                // the first byte at the same offset the Range header requested.
                randomAccessFile = new RandomAccessFile(dhDownDir, "rwd");
                randomAccessFile.seek(downloadedSize);
                // Each read may fill less than the 1 MiB buffer, so only j bytes are written per
                // pass.
                byte[] b = new byte[1024 * 1024];
                int j = 0;
                int percent = 0;
                int finalProgress = 0;
                while ((j = input.read(b, 0, b.length)) != -1) {
                    // totalSize is positive here, or -1 when unknown (then no progress is shown),
                    // since a zero length returned earlier. The percent is taken before adding j,
                    // so it trails by one buffer.
                    // With 2,000,000 bytes, the first read reports 0 and the second reports
                    // 1048576*100/2000000 = 52.
                    percent = (int) (downloadedSize * 100 / totalSize);
                    randomAccessFile.write(b, 0, j);
                    // The downloadedSize check stops a publish once the total is reached, so 100
                    // is never published and only the log at the end reports it.
                    if (percent != finalProgress && downloadedSize < totalSize) {
                        finalProgress = percent;
                        progress = (int) (downloadedSize * 100 / totalSize);
                        publishProgress(progress);
                        LogUtils.debug("当前下载进度：" + progress);
                    }
                    downloadedSize += j;
                }
                if (downloadedSize == totalSize) {
                    LogUtils.debug("当前下载进度：" + 100);
                }
                LogUtils.debug("download finished." + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (httpConnection != null) {
                    httpConnection.disconnect();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {

            }

            // The MD5 check runs on every exit path of the download and decides the result
            if (!file.exists()) {
                return false;
            }
            {
                String fileContent = "";
                try {
                    fileContent = FileHashUtils.getFileHash(file, 0);
                    LogUtils.debug("通过计算得出的MD5校验字符串:" + fileContent + "\n服务器返回的MD5校验字符串：" + serverMd5);
                    // A mismatch posts MD5_CHECK_RESULT and returns false, and doInBackground then
                    // also posts FOTA_DOWN_FAIL, so a bad hash produces two events.
                    if (!fileContent.equals(serverMd5)) {
                        LogUtils.debug("反馈给手机校验失败  ");

                        BluetoothEvent event = new BluetoothEvent(BluetoothEventType.MD5_CHECK_RESULT);
                        EventBus.getDefault().post(event);
                        return false;
                    } else {
                        LogUtils.debug("反馈给手机校验成功");

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        boolean result = downloadFile(params);
        // A false result calls cancel(true), so AsyncTask runs onCancelled instead of
        // onPostExecute, and FOTA_DOWN_FAIL is posted for listeners; success returns Boolean.TRUE.
        if (!result) {
            cancel(true);
            BluetoothEvent event = new BluetoothEvent(BluetoothEventType.FOTA_DOWN_FAIL);
            EventBus.getDefault().post(event);

            return null;
        }
        return result;
    }


    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        int p = 0;
        // The published percentage is scaled to a twentieth before display: a published 52 becomes
        // 52*5/100 = 2 by integer division, so the label ends in "2%".
        p = (((int) values[0]) * 5) / 100;
        // Runs on the UI thread, so the TextView can be updated directly; the text is the
        // R.string.progress label followed by the number and a percent sign.
        progressView.setText(context.getResources().getString(R.string.progress) + p + "%");
    }
}
