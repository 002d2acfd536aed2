/*
 * Downloads one URL into a local file by splitting it into byte ranges that FileDownloadThread
 * workers fetch in parallel. The outer DownloadThread runs on a shared five-thread pool as a
 * monitor. It reads the total length, starts the workers, then polls their counters every backTime
 * ms and posts progress to mHandler, which calls the listener on the thread that built the object.
 * Any worker or monitor failure posts an error message, and handling it stops every worker.
 * Setters must be called before start(), because run() uses threadNum and timeOut when it creates
 * the workers.
 */
package com.brararen.idream.Myutils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class DownloadThread extends Thread {

    private FileDownloadThread[] fds; // 用来实际正在下载的传递参数
    private int fileSize; // 下载文件的大小（总大小）
    private File file; // 下载的文件
    private int downloadedSize = 0; // 已经下载的文件大小（总大小）
    private int blockSize; // 每个线程的下载文件大小（用来记录已经下载的文件大小）
    private String path;
    private String url;
    private String fileName;
    private int threadNum = 1; // 下载的线程数默认为1
    private int backTime = 200; // 通知接口回调更新的间隔时间
    private int timeOut = 10000; // 链接超时时间,默认10秒
    private boolean isRun = false;
    /**
     * Holds every instance passed to start() since the last stopAll(). Entries are removed only by
     * stopAll(), so cheackThread() also counts downloads that have already finished.
     */
    private static List<DownloadThread> downloads = new ArrayList<>();
    /**
     * Shared pool with five core threads. A sixth concurrent download waits in the pool's queue
     * until a running one ends, and stopAll() drops any that are still queued.
     */
    private static ScheduledThreadPoolExecutor exec = new ScheduledThreadPoolExecutor(5);
    private YHttpDownloadListener downloadListener;
    /**
     * Covers the remainder bytes left when fileSize is not a multiple of threadNum. It stays null
     * when the division is even.
     */
    private FileDownloadThread modThread; // 特殊的线程

    /**
     * 构造函数
     *
     * @param url
     * @param path
     * @param fileName
     */
    public DownloadThread(String url, String path, String fileName, YHttpDownloadListener downloadListener) {
        // If any argument is null, every field stays unset, so a later run() fails inside its try
        // and reports an error through the listener.
        if (url != null && path != null && fileName != null) {
            this.url = url;
            this.path = path;
            this.fileName = fileName;
            this.file = new File(path);
            this.downloadListener = downloadListener;
            // 如果目标文件夹不存在，创建目标文件夹
            if (!file.exists()) {
                // mkdir creates only this last directory. If the parent of path is missing,
                // nothing is created and the workers fail when they open the file.
                file.mkdir();
            }
            // 创建目标文件
            file = new File(path, fileName);
            // Removes any earlier copy so the ranges are written into a fresh file rather than
            // over old bytes.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 这个函数是在另外线程中启动的 注意 可以多线程下载，但一定要是同一个FIleDownload对象启动下载，不然无法暂停
     *
     * @param url
     * @param path
     * @param fileName
     * @param downloadListener
     */
    public static DownloadThread Download(String url, String path, String fileName, YHttpDownloadListener downloadListener) {
        // Convenience entry point: a 10 s connect timeout, progress every 100 ms and one worker,
        // then the download is queued on the pool.
        DownloadThread downloadFile = new DownloadThread(url, path, fileName, downloadListener);
        downloadFile.setTimeOut(10000);
        downloadFile.setBackTime(100);
        downloadFile.setThreadNum(1);
        downloadFile.start();
        return downloadFile;
    }

    /**
     * Overrides Thread.start(), so no new thread is spawned for this object. run() executes on a
     * pool thread instead, and the instance is recorded so stopAll() can reach it.
     */
    public synchronized void start() {
        exec.execute(this);
        downloads.add(this);
    }

    /**
     * 暂停下载
     */
    public void stopDownLoad() {
        // The monitor loop ends at its next check, after its current sleep. Each worker stops
        // after its current read.
        this.isRun = false;
        for (int i = 0; fds != null && i < fds.length; i++) {
            if (fds[i] != null) {
                fds[i].stopDownLoad();
            }
        }
        if (modThread != null) {
            modThread.stopDownLoad();
        }
    }

    public static void stopAll() {
        for (DownloadThread downloadFile : downloads) {
            if (downloadFile != null) {
                downloadFile.stopDownLoad();
            }
        }
        downloads.clear();
        // Removes downloads still waiting for a pool thread. They were already flagged as stopped
        // above.
        exec.getQueue().clear();
    }

    public static int cheackThread() {
        return downloads.size();
    }

    public int getTimeOut() {
        return timeOut;
    }

    public DownloadThread setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public int getThreadNum() {
        return threadNum;
    }

    public DownloadThread setThreadNum(int threadNum) {
        this.threadNum = threadNum;
        return this;
    }

    public int getBackTime() {
        return backTime;
    }

    public DownloadThread setBackTime(int backTime) {
        this.backTime = backTime;
        return this;
    }

    @Override
    public void run() {
        isRun = true;
        try {
            URL urlConn = new URL(url);
            URLConnection conn = urlConn.openConnection();
            // 获取文件大小
            fileSize = conn.getContentLength();
            // getContentLength() gives -1 when the server sends no length. The ranges cannot be
            // planned then, so the download is reported as failed.
            if (fileSize < 0) {
                throw new IOException("unknown content length");
            }
            // 根据文件大小和线程数确定每个线程需要下载的文件大小
            blockSize = fileSize / threadNum;
            // 是否有余数会导致数据下载不全
            if (fileSize % threadNum != 0) {
                // 启动一个特殊的下载线程
                this.modThread = new FileDownloadThread(urlConn, file, blockSize * threadNum, fileSize, timeOut);
                // Example: fileSize 10 and threadNum 3 give blockSize 3 and a remainder of 1. This
                // worker starts at 9 with 10 (fileSize) as its end value, while the loop below
                // covers 0-2, 3-5 and 6-8.
                modThread.setName("Thread0");
                modThread.start();
            }
            // 定义一个相应数组长度的线程数组
            this.fds = new FileDownloadThread[threadNum];
            // 开始下载文件
            for (int i = 0; i < threadNum; i++) {
                // The end is inclusive, so each range stops one byte before the next start. Both
                // ends go into the HTTP Range header.
                fds[i] = new FileDownloadThread(urlConn, file, i * blockSize, (i + 1) * blockSize - 1, timeOut);
                fds[i].setName("Thread" + i);
                fds[i].start();
            }
            boolean finished = false;
            while (!finished && isRun) {
                // Recomputed from zero on each pass because the workers report running totals, not
                // increments.
                downloadedSize = 0;
                // Stays true only if every worker, modThread included, reports finished.
                finished = true;
                // 每隔backTime获取下载文件的大小
                for (int i = 0; i < this.fds.length; i++) {
                    downloadedSize += fds[i].getDownloadSize();
                    if (!fds[i].isFinished()) {
                        finished = false;
                    }
                }
                if (modThread != null) {
                    downloadedSize += modThread.getDownloadSize();
                    if (!modThread.isFinished()) {
                        finished = false;
                    }
                }
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = fileSize;
                msg.arg2 = downloadedSize;
                // A message goes out on every pass, including the last one, so the listener sees
                // the final total. There is no separate completion message.
                mHandler.sendMessage(msg); // 发送消息到主线程更新
                // An interrupt during this sleep lands in the catch below and is reported as a
                // failure.
                sleep(backTime);
            }
        } catch (Exception e) {
            // 这里处理很粗暴 不管任何异常 都会直接回调error接口
            Log.d("下载异常", "下载异常" + e.getMessage());
            Message msg = new Message();
            msg.what = 1;
            // The failure is reported without details. The handler stops all workers before it
            // calls the listener.
            mHandler.sendMessage(msg); // 发送消息到主线程更新
        }
    }

    /**
     * Created without a Looper argument during construction, so it binds to the Looper of the
     * constructing thread. That thread must have a Looper, and every listener call runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (downloadListener != null) {
                        int fileSize = msg.arg1;
                        int downloadedSize = msg.arg2;
                        double progress = Double.valueOf((downloadedSize * 1.0 / fileSize) * 100);
                        // 保留两位小数
                        int x = (int) Math.pow(10, 2);
                        // Example: 1 of 3 bytes gives 33.333..., which is scaled by 100 to
                        // 3333.33, cut to 3333 by the int cast and divided back to 33.33. The
                        // value is truncated, not rounded.
                        progress = (double) ((int) (x * progress)) / x;
                        downloadListener.response(downloadedSize, fileSize, progress, true, url, path, fileName);
                    }
                    break;
                case 1:
                    // Stops every worker so the other ranges do not keep downloading after one has
                    // failed.
                    stopDownLoad();
                    if (downloadListener != null) {
                        downloadListener.response(0, 0, 0, false, url, null, null);
                    }
                    break;
            }
        }
    };

    // 开启线程，自己构建每个线程的url连接，写入自己的文件
    public class FileDownloadThread extends Thread {

        private static final int BUFFER_SIZE = 8192;
        private URL url; // 当前需要链接的url地址
        private File file; // 要写入的文件
        private int curPosition; // 当前写到的文件位置
        private int endPosition; // 截止的文件位置
        private int startPosition; // 开始的文件位置
        /**
         * Set once the read loop ends for any reason, including end of stream or a stop request,
         * not only when the whole range has arrived.
         */
        private boolean finished = false; // 是否已完成
        /**
         * Bytes counted toward this range, clamped so that bytes read past endPosition are not
         * counted.
         */
        private int downloadSize = 0; // 下载文件的大小
        /**
         * Keeps run() from working twice on one object, and serves as the stop flag checked
         * between reads.
         */
        private boolean isDownload = false; // 正在下载状态
        private int timeOut;

        /**
         * 构造函数
         *
         * @param url           当前url链接
         * @param file          要写入的文件
         * @param startPosition 开始位置
         * @param endPosition   截止位置(跟下一个线程的起始点是重合的所以需要-1)
         */
        public FileDownloadThread(URL url, File file, int startPosition, int endPosition, int timeOut) {
            this.url = url;
            this.file = file;
            this.startPosition = startPosition;
            this.curPosition = startPosition;
            this.endPosition = endPosition;
            this.timeOut = timeOut;
        }

        @Override
        public void run() {
            BufferedInputStream bis = null;
            RandomAccessFile fos = null;
            byte[] buf = new byte[BUFFER_SIZE];
            if (isDownload) {
                return;
            }
            isDownload = true;
            try {
                URLConnection con = url.openConnection();
                con.setConnectTimeout(timeOut);
                con.setAllowUserInteraction(true);
                // 设置当前线程下载的起点，终点
                con.setRequestProperty("Range", "bytes=" + startPosition + "-" + endPosition);
                // 使用java中的RandomAccessFile 对文件进行随机读写操作
                fos = new RandomAccessFile(file, "rw");
                // 设置开始写文件的位置
                fos.seek(startPosition);
                // The Range header must be set before this call, because getInputStream() sends
                // the request.
                bis = new BufferedInputStream(con.getInputStream());
                // 开始循环以块(BUFFER_SIZE)位单位读文件
                while (isDownload && (curPosition <= endPosition)) {
                    // read may return fewer than BUFFER_SIZE bytes. len drives both the write and
                    // the counters.
                    int len = bis.read(buf, 0, BUFFER_SIZE);
                    if (len == -1) {
                        break;
                    }
                    fos.write(buf, 0, len);
                    this.curPosition = this.curPosition + len;
                    if (curPosition > endPosition) { // 如果当前指针超过了结束点
                        // Example: with range 0-2, a first read of 8192 bytes puts curPosition at
                        // 8192, so 8192 - (8192 - 2) + 1 = 3 bytes are counted, exactly the length
                        // of the range.
                        this.downloadSize += len - (this.curPosition - endPosition) + 1;
                    } else {
                        this.downloadSize += len;
                    }
                }
                this.finished = true;
                bis.close();
                fos.close();
            } catch (IOException e) {
                Log.d(this.getName() + "线程下载异常:", e.getMessage());
                // A worker failure uses the same error message as the monitor, so it also stops
                // all the other workers.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg); // 发送消息到主线程更新
                e.printStackTrace();
            } finally {
                // Closing again after the normal closes above does no harm. This block also
                // releases the streams when an exception skipped those closes.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (IOException ignored) {
                }
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }

        public boolean isFinished() {
            return finished;
        }

        public int getDownloadSize() {
            return downloadSize;
        }

        public void stopDownLoad() {
            isDownload = false;
        }
    }

    public interface YHttpDownloadListener {

        /**
         * Called with success true for each progress update, and with success false, zero sizes
         * and null path and fileName for an error.
         */
        void response(int downloadedSize, int fileSize, double progress, boolean success, String url, String path, String fileName);
    }
}
