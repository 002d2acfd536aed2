/*
 * Downloads one URL into a file by splitting its bytes across range threads, and reports progress
 * through an Android Handler to a DownloadListener. Although it is a Thread, start() hands the
 * object to a shared five-thread pool. There, run() reads the content length, starts one
 * RangeDownloadThread per segment plus one for leftover bytes, then polls their byte counters
 * every pollInterval ms. Progress (what 0) and failure (what 1) messages reach the handler, and a
 * failure cancels every range, notifies the listener and deletes the partial file. Set options
 * before start(); the static activeTasks list lets cancelAll stop all downloads.
 */
package com.brararen.idream.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import static com.brararen.idream.snailsleep_sdk.file.CloseUtils.closeQuietly;

public class FileDownloader extends Thread {
    /**
     * Holds downloads that are queued or running. It is guarded by the FileDownloader.class
     * monitor, which the static synchronized cancelAll also holds. cancelAll sets it to null, and
     * the next start recreates it.
     */
    private static List<FileDownloader> activeTasks = new ArrayList<>();
    /**
     * Runs each downloader's coordinating run(), at most five at once. The range threads are
     * started as separate threads outside the pool.
     */
    private static ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(5);
    private File targetFile;
    private String url;
    private String saveDir;
    private String fileName;
    private int downloadedBytes = 0;
    private int totalLength = 0;
    private int threadCount = 1;
    private int segmentSize;
    private int pollInterval = 200;
    private int connectTimeout = 10000;
    /**
     * Overall time limit, measured from the start of polling. The default of Integer.MAX_VALUE ms
     * is about 24.8 days.
     */
    public long timeoutMillis = Integer.MAX_VALUE;
    private boolean running = false;
    private DownloadListener listener;

    private RangeDownloadThread[] segmentThreads;

    private RangeDownloadThread remainderThread;

    /**
     * Constructor
     *
     * @param url 文件下载地址
     * @param dir 存储地址
     * @param file 文件名称
     */
    public FileDownloader( String url, String dir, String file, DownloadListener listener ) {
        // A null argument leaves every field unset and creates nothing on disk.
        if (url == null || dir == null || file == null) return;
        this.url = url;
        this.saveDir = dir;
        this.fileName = file;
        this.targetFile = new File( dir );
        this.listener = listener;

        // mkdir creates only the last directory level, so the parent of dir must already exist.
        if ( !targetFile.exists() ) {
            targetFile.mkdir();
        }

        // Any earlier file with this name is removed, so the ranges write into a fresh file.
        targetFile = new File(dir, file);
        if (targetFile.isFile() && targetFile.exists()) {
            targetFile.delete();
        }
    }

    public static FileDownloader download( String url, String dir, String file, DownloadListener listener ) {

        // Preset setup: 10 s connect and read timeouts, 100 ms progress polling and a single
        // range, then queued at once.
        FileDownloader downloader = new FileDownloader( url, dir, file, listener );
        downloader.setConnectTimeout( 10000 );
        downloader.setPollInterval( 100 );
        downloader.setThreadCount( 1 );
        downloader.start();
        return downloader;
    }

    public static FileDownloader downloadWithTimeout( String url, String saveDir, String fileName, DownloadListener listener, long timeoutMillis )
    {
        FileDownloader downloader = new FileDownloader( url, saveDir, fileName, listener );
        // Set before start() so the polling loop sees it.
        downloader.timeoutMillis = timeoutMillis;
        downloader.setConnectTimeout( 10000 );
        downloader.setPollInterval( 100 );
        downloader.setThreadCount( 1 );
        downloader.start();
        return downloader;
    }

    @Override
    public synchronized void start() {
        // Registration happens before queueing, so cancelAll can reach a task that has not begun
        // running yet.
        synchronized (FileDownloader.class) {
            if (activeTasks == null) {
                activeTasks = new ArrayList<>();
            }
            activeTasks.add(this);
        }
        // Thread.start() is never called: the pool runs this object as a Runnable on one of its
        // own threads.
        executor.execute(this);
    }

    public void cancel() {
        // Ends the polling loop in run() at its next check, and makes each range thread leave its
        // read loop before the next chunk.
        running = false;
        if (segmentThreads != null) {
            for (int i = 0; i < segmentThreads.length; i++) {
                if (segmentThreads[i] != null) {
                    segmentThreads[i].halt();
                }
            }
        }

        if (remainderThread != null) {
            remainderThread.halt();
        }
    }

    public static synchronized void cancelAll() {
        // Cancels every registered task, drops queued ones that never started, and nulls the list
        // so a later start builds a new one.
        if (activeTasks != null) {
            for (FileDownloader task : activeTasks) {
                if (task != null) {
                    task.cancel();
                }
            }
            activeTasks.clear();
            executor.getQueue().clear();
            activeTasks = null;
        }
    }

    public FileDownloader setConnectTimeout( int timeout ) {
        connectTimeout = timeout;
        return this;
    }

    public FileDownloader setThreadCount( int cnt ) {
        threadCount = cnt;
        return this;
    }

    public FileDownloader setPollInterval( int intervalInMs ) {
        pollInterval = intervalInMs;
        return this;
    }

    @Override
    public void run() {
        running = true;
        try {

            URL urlObj = new URL( url );
            URLConnection connection = urlObj.openConnection();
            connection.setConnectTimeout( connectTimeout );
            connection.setReadTimeout( connectTimeout );
            // This first connection only reads the length and is then closed; each range opens its
            // own connection. An unknown length (-1) is turned into a failure.
            totalLength = connection.getContentLength();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
            if (totalLength < 0) {
                throw new IOException("unknown content length");
            }

            // Each range gets totalLength / threadCount bytes. For example, 10 bytes over 3
            // threads gives ranges 0-2, 3-5 and 6-8, and the remainder thread starts at 9 with end
            // 10. A threadCount of 0 throws here and becomes a failure message.
            segmentSize = totalLength / threadCount;
            if (totalLength % threadCount != 0) {
                remainderThread = new RangeDownloadThread(urlObj, targetFile, segmentSize * threadCount, totalLength, connectTimeout);
                remainderThread.setName( "Thread" + 0 );
                remainderThread.start();
            }
            segmentThreads = new RangeDownloadThread[ threadCount ];

            for (int i = 0; i < threadCount; i++) {
                segmentThreads[i] = new RangeDownloadThread( urlObj, targetFile, i * segmentSize, segmentSize * (i + 1) - 1, connectTimeout );
                segmentThreads[i].setName( "Thread" + i );
                segmentThreads[i].start();
            }

            long startTime = System.currentTimeMillis();
            boolean finish = false;
            while (!finish && running) {
                // Totals are recomputed from scratch on each pass. The loop ends when every range
                // reports finished (after one last progress message), or when cancel clears
                // running.
                downloadedBytes = 0;
                finish = true;
                for (int i = 0; i < segmentThreads.length; i++) {
                    downloadedBytes += segmentThreads[i].getDownloaded();
                    if (!segmentThreads[i].isFinished()) {
                        finish = false;
                    }
                }
                if (remainderThread != null) {
                    downloadedBytes += remainderThread.getDownloaded();
                    if (!remainderThread.isFinished()) {
                        finish = false;
                    }
                }
                //发送进度消息
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = totalLength;
                msg.arg2 = downloadedBytes;
                handler.sendMessage( msg );

                // 超时后停止分段下载并发送失败消息
                if (startTime + timeoutMillis < System.currentTimeMillis()){
                    for (RangeDownloadThread thread : segmentThreads)
                        thread.requestStop();
                    Message errMsg = new Message();
                    errMsg.what = 1;
                    handler.sendMessage( errMsg );
                    return;
                }

                // A range thread that fails posts its own failure message without finishing, so
                // this loop keeps polling until the handler's cancel clears running.
                Thread.sleep( pollInterval );
            }
        } catch (Exception e) {
            // Malformed URLs, connection errors, an unknown length and interrupts all end here as
            // a single failure message.
            LogUtils.debugTagged("下载异常", "下载异常"+e.getMessage());
            //发送失败消息
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage( msg );
        } finally {
            // Leaves the active list on every exit path, unless cancelAll has already nulled it.
            synchronized (FileDownloader.class) {
                if (activeTasks != null) {
                    activeTasks.remove(this);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            switch (msg.what) {
                case 0:
                    if (listener != null) {
                        int totalLength1 = msg.arg1;
                        int downloadedBytes1 = msg.arg2;
                        //格式化百分比
                        double i = downloadedBytes1* 1.0 / totalLength1 * 100;
                        double j = Math.pow(10, 2);
                        i = i * j;
                        i = (int)i;
                        double result = i / j;
                        listener.onProgress( downloadedBytes1, totalLength1, result, true, url, saveDir, fileName );
                    }
                    break;
                case 1:
                    // Several failure messages can arrive for one download, for instance from two
                    // failing ranges. Each one cancels again, calls the listener with status false
                    // and tries the delete.
                    FileDownloader.this.cancel();
                    if (listener != null) {
                        //下载结果，false表示有异常
                        listener.onProgress( 0, 0, 0.00, false, url, null, null);
                    }
                    File file = targetFile;
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    break;
            }
        }
    };

    /**
     * A thread for downloading a specified byte range of the target file.
     */
    public class RangeDownloadThread extends Thread {
        /*
         * Whether the download is finished.
         */
        private boolean finished = false;
        /*
         * Whether the thread is running.
         */
        private boolean running = false;
        private URL url;
        private File file;
        private int startPos;
        private int endPos;
        private int currentPos;
        private int downloaded = 0;
        private int timeout;
        /**
         * Checked inside the read loop. Unlike halt(), it closes both streams before leaving.
         */
        public boolean stopRequested = false;

        /**
         * @param file     target file
         * @param startPos start position
         * @param endPos   end position
         */
        public RangeDownloadThread( URL url, File file, int startPos, int endPos, int timeout ) {
            this.url = url;
            this.file = file;
            this.startPos = startPos;
            this.currentPos = startPos;
            this.endPos = endPos;
            this.timeout = timeout;
        }

        public void requestStop() {
            this.stopRequested = true;
        }

        @Override
        public void run() {
            // Keeps the same object from running its transfer twice.
            if (!running) {
                running = true;
            } else {
                return;
            }
            byte[] buf = new byte[8192];
            int bytesRead;
            RandomAccessFile threadfile = null;
            BufferedInputStream stream = null;
            try {
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout( timeout );
                connection.setReadTimeout( timeout );
                connection.setAllowUserInteraction( true );
                // The Range header asks for startPos through endPos, both inclusive.
                connection.setRequestProperty( "Range", "bytes=" + this.startPos + "-" + this.endPos );
                threadfile = new RandomAccessFile( file, "rw" );
                // Each thread opens its own RandomAccessFile on the shared file and writes at its
                // own offset, so ranges fill in independently.
                threadfile.seek( this.startPos );
                stream = new BufferedInputStream( connection.getInputStream() );
                while (running && (currentPos <= endPos)) {
                    if (stopRequested) {
                        stream.close();
                        threadfile.close();
                        break;
                    }
                    bytesRead = stream.read( buf, 0, 8192 );

                    if (bytesRead == -1) { // if nothing more to read
                        break;
                    }
                    threadfile.write( buf, 0, bytesRead );
                    currentPos += bytesRead;
                    // A read may run past endPos, and only bytes up to endPos are counted. With
                    // endPos 9, a 12-byte read from 0 moves currentPos to 12 and counts 12 - 3 + 1
                    // = 10, bytes 0 to 9.
                    if (currentPos > endPos) {
                        downloaded += (bytesRead - (currentPos - endPos)) + 1;
                    } else {
                        downloaded += bytesRead;
                    }
                }
                // Set after any loop exit, including halt, a stop request or end of stream.
                // isFinished therefore means the loop has ended, not that the range is complete.
                finished = true;
                stream.close();
                threadfile.close();
            } catch (IOException e) {
                LogUtils.debugTagged( getName() + "线程下载异常:", e.getMessage() );
                // Reports the failure through the outer handler, and finished stays false.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage( msg );
                e.printStackTrace();
            } finally {
                closeQuietly(stream);
                closeQuietly(threadfile);
            }
        }

        public boolean isFinished() {
            return finished;
        }

        public int getDownloaded() {
            return downloaded;
        }

        /**
         * Stop downloading
         */
        public void halt() {
            running = false;
        }
    }

    public interface DownloadListener {
        /**
         * Called for progress with status true and a percent from 0 to 100. Called for failure
         * with status false, zeros, and null saveDir and fileName.
         */
        void onProgress( int completed, int total, double percent, boolean status, String url, String saveDir, String fileName );
    }

}
