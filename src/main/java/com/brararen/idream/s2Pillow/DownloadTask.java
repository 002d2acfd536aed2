/*
 * Downloads one URL into a local file and then compares the file's MD5 string with an expected
 * value. run calls download, which deletes any existing file, opens a first connection only to
 * read the content length, then opens a second connection with a Range header and copies the body
 * into the file in 1 MB chunks, logging percent progress. The byte counters are instance fields
 * updated by that one call, and run discards the boolean result.
 */
package com.brararen.idream.s2Pillow;

import android.content.Context;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.MD5Check;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载任务
 */
public class DownloadTask implements Runnable {
    // 文件存放路径
    private String mLocalPath;
    // 请求路径
    private String mURL;
    /**
     * Bytes written so far; it is both the Range start and the file seek offset, and it is reset
     * to 0 before each download.
     */
    private long mDownloadedSize = 0;
    /**
     * Content length reported by the first connection, which is -1 when the server sends none.
     */
    private long mTotalSize;
    private int mDownloadPercent;

    private Context mContext;

    /**
     * Expected digest, compared with String.equals against MD5Check's result, so case and format
     * must match exactly.
     */
    private String md5;

    public DownloadTask(Context context, String url, String path,String md5) {
        mLocalPath = path;
        mURL = url;
        mContext=context;
        this.md5=md5;
    }

    @Override
    public void run() {
        download();
    }

    protected boolean download() {
        File file = new File(mLocalPath);

        // Both branches reset the count to 0, so every run rewrites the whole file from the first
        // byte.
        if (file.exists()) {
            file.delete();
            mDownloadedSize = 0;
        } else {
            mDownloadedSize = 0;
        }

        Log.d("mURL, " + mURL + " downloadedSize, " + mDownloadedSize);

        HttpURLConnection connection = null;
        try {
            URL url = new URL(mURL);
            try {
                connection = (HttpURLConnection) url.openConnection();
                // This connection only probes the size and is disconnected in the finally block
                // before the real transfer opens a new one.
                mTotalSize = connection.getContentLength();
                Log.d("totalSize, " + mTotalSize);

                // Equal sizes (an empty body while the count is 0) return true here, before the
                // MD5 check in the later finally block can run.
                if (mDownloadedSize == mTotalSize) {
                    return true;
                } else if (mDownloadedSize > mTotalSize) {
                    // 删除文件直接重新下载
                    if (file.exists() && !file.delete()) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        InputStream input = null;
        RandomAccessFile savedFile = null;
        try {
            URL url = new URL(mURL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", mURL);
            connection.setRequestProperty("Charset", "UTF-8");
            // The count is 0 at this point, so this asks for the whole body.
            connection.setRequestProperty("Range", "bytes=" + mDownloadedSize + "-");
            connection.setRequestProperty("Connection", "Keep-Alive");

            input = connection.getInputStream();
            if (input == null) {
                return false;
            }

            // In "rwd" mode each write of file content is done synchronously to storage.
            savedFile = new RandomAccessFile(file, "rwd");
            savedFile.seek(mDownloadedSize);

            byte[] buffer = new byte[1024 * 1024];
            int len;
            int prepersent=0;
            while ((len = input.read(buffer, 0, buffer.length)) != -1) {
                // The percent uses the count from before this chunk; with a total of 4194304 bytes
                // the first pass gives 0 and logs nothing, and the second gives
                // 1048576*100/4194304 = 25 and logs 25.
                int persent= (int) (mDownloadedSize * 100 / mTotalSize);
                savedFile.write(buffer, 0, len);
                if (persent != prepersent) {
                    if(mDownloadedSize<mTotalSize) {
                        prepersent=persent;
                        mDownloadPercent = (int) (mDownloadedSize * 100 / mTotalSize);
                        Log.d("当前下载进度：" + mDownloadPercent);
                    }
                }
                // The count grows only after the percent is computed, so the logged value lags by
                // one chunk.
                mDownloadedSize += len;
            }

            if (mDownloadedSize == mTotalSize) {
                Log.d("当前下载进度：100");
            }

            Log.d("download finished.");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }

                if (savedFile != null) {
                    savedFile.close();
                }
            } catch (Exception e) {
            }
           // This runs after the copy whether it succeeded or threw; a mismatch returns false from
           // the finally block and replaces any result already being returned, while an
           // IOException from hashing leaves that earlier result in place.
           if(file.exists()){
                try {
                    String Md5String=MD5Check.getFileMD5String(file,0);
                    Log.d("通过计算得出的MD5校验字符串:"+Md5String+"\n服务器返回的MD5校验字符串："+md5);
                    if(Md5String.equals(md5)){
                        Log.d("反馈给手机校验成功");
                    }else {
                        Log.d("反馈给手机校验失败  ");
                        return false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }


    }
}
