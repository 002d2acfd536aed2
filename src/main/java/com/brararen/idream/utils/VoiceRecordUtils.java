/*
 * Records microphone audio as 16 kHz, 16-bit mono PCM and saves only the stretches where sound is
 * loud enough, then lists the saved clips that fall inside a time window. startRecord runs
 * RecordAudioThread, which reads fixed-size frames and opens a file when a frame's volume rises
 * above the threshold. It keeps writing until 100 quiet frames in a row, then closes the file and
 * deletes it if it held fewer than 40 loud frames. pauseRecord and endRecord clear the shared
 * isRecording flag and wait for the thread to close its file and release the recorder.
 * getRecordSoundsByDate reads the hour and minute from each file name, keeps files between start
 * and end (across midnight when needed), and sorts them by modification time.
 */
package com.brararen.idream.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.brararen.idream.AudioUtil.AudioUtil;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.bean.RecordSounds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class VoiceRecordUtils {

    private static final String TAG = VoiceRecordUtils.class.getSimpleName();
    /**
     * When true, each frame's volume and each file open, close and delete is logged.
     */
    private static final boolean DEBUG = true;

    /**
     * Filled by the first getInstance call; later calls return it and ignore their context.
     */
    private static VoiceRecordUtils mVoiceRecordUtils = null;
    /**
     * Sample rate in Hz; getRecordSoundsByDate also uses 16000 when it turns file length into
     * seconds.
     */
    private int frequency = 16000;
    private int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单通道
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;  // 16位PCM编码

    private final int audioSource = MediaRecorder.AudioSource.MIC;   // 录音方式
    private int bufferSize = 0;
    private AudioRecord audioRecord;
    /**
     * Volatile because the caller's thread clears it and the record thread polls it once per
     * frame.
     */
    public volatile boolean isRecording = false;
    /**
     * Folder that holds every clip: the app's external files directory plus "/pcm".
     */
    private String mPath;
    /**
     * Path of the clip being written; null between segments, so the next loud frame gets a new
     * time-stamped name.
     */
    private String mFilePath;
    Context mContex;
    private Thread mRecordThread;
    /**
     * Bytes per read: 1600 bytes is 800 samples, or 50 ms at 16 kHz 16-bit mono.
     */
    private final int kFrameSize = 1600;
    /**
     * Quiet frames in a row since the last loud one; 100 full frames is 5 s of silence, which ends
     * a segment.
     */
    private int mEndCount = 0;
    /**
     * Loud frames written to the current file; under 40 (2 s) the file is deleted when the segment
     * ends.
     */
    private int mKeepCount = 0;
    /**
     * True while a segment's file is open, so quiet frames are still written as its tail.
     */
    boolean isStartRecordFile = false;

    FileOutputStream os = null;

    public VoiceRecordUtils (Context context) {
        mContex = context;
        File mFile;

        mFile = mContex.getExternalFilesDir(null);
        mPath = mFile.getPath() + "/pcm";
        android.util.Log.d(TAG, "mPath: " + mPath);

        String mPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Record/";
        android.util.Log.d(TAG, "mPath2: " + mPath2);

        mFilePath = null;
        mRecordThread = null;

        if(DEBUG) Log.d(TAG, "devuser save the pcm dir is  : " + mPath);
    }
    public static VoiceRecordUtils getInstance(Context context) {
        if(mVoiceRecordUtils == null){
            mVoiceRecordUtils = new VoiceRecordUtils(context);
        }
        return mVoiceRecordUtils;
    }

    /**
     * @ Describe: 初始化录音信息
     **/
    public void initvoiceRecord() {
        // mkdir makes only the last folder, so this relies on the external files directory already
        // existing.
        File dir = new File(mPath);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // 获得缓冲区字节大小
        bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding);
        // The buffer is twice the minimum size, and each read takes 1600 bytes from it.
        audioRecord = new AudioRecord(audioSource, frequency,
                channelConfiguration, audioEncoding, bufferSize*2);
    }

    public void initVoiceFilePath() {
        mFilePath = mPath + "/" + getFileName();
        if(DEBUG) Log.d(TAG, "devuser save the pcm mPath name is  : " + mFilePath);
        File mFile = new File(mFilePath);
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @ Describe: 开始录音
     **/
    public void startRecord() {
        // Only one record thread runs at a time. endRecord and pauseRecord clear the reference so
        // the next startRecord can make a new thread.
        if(mRecordThread == null) {
            isRecording = true;
            mRecordThread = new RecordAudioThread();
            mRecordThread.start();
        }
    }

    /**
     * @ Describe: 暂停录音
     **/
    public void pauseRecord() {
        // Does the same as endRecord: the recorder is released, so a later startRecord builds a
        // new one.
        stopRecordThread();
    }

    /**
     * The loop exits on the flag. The thread then closes any open file and releases the
     * AudioRecord, and this waits for it so that a following startRecord gets a fresh recorder.
     */
    public void endRecord() {
        stopRecordThread();
    }

    private void stopRecordThread() {
        // The flag is cleared before the join, or the loop would never end and join would block.
        isRecording = false;
        if (mRecordThread != null) {
            try {
                mRecordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status; the reference is still cleared even though the
                // thread may still be running.
                Thread.currentThread().interrupt();
            }
        }
        mRecordThread = null;
    }

    public String getFileName(){

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd@HH-mm@ss");
        return dateFormat.format(calendar.getTime()).concat(".pcm");

    }

    class RecordAudioThread extends Thread {
        @Override
        public void run() {
            // Starts counting loud frames from zero on each run. The recorder is built here if the
            // last run released it.
            mKeepCount = 0;
            if(audioRecord == null) {
                initvoiceRecord();
            }

            try {
                byte[] buffer = new byte[kFrameSize];
                int num;
                audioRecord.startRecording();// 开始录音

                while (true == isRecording) {
                    num = audioRecord.read(buffer, 0, kFrameSize);
                    // A negative count is an AudioRecord error code, so recording stops instead of
                    // writing garbage.
                    if (num < 0) {
                        isRecording = false;
                        break;
                    }
                    if(DEBUG) { Log.d(TAG, "devuser volum1=" + AudioUtil.calculateVolume(buffer));}
                    // Volume comes from AudioUtil.calculateVolume on the whole buffer; a frame
                    // above 17 counts as sound.
                    if(AudioUtil.calculateVolume(buffer) > 17) {
                        if (!isStartRecordFile) {
                            if (DEBUG) { Log.d(TAG, "devuser recreate the file..... "); }

                            isStartRecordFile = true;
                            // The path is reused if initVoiceFilePath already set one; it is
                            // cleared after each segment.
                            if (mFilePath == null) {
                                initVoiceFilePath();
                            }
                            os = new FileOutputStream(mFilePath);
                        }
                        // Any loud frame restarts the silence count, so a segment ends only after
                        // 100 quiet frames in a row.
                        mEndCount = 0;
                        if (os != null) {
                            os.write(buffer, 0, num);
                            mKeepCount++;
                        }
                    }
                    else {
                        // The first 99 quiet frames after sound go into the file as its tail;
                        // after that, quiet frames are dropped.
                        if (isStartRecordFile && mEndCount < 100) {
                            mEndCount++;
                            if (os != null) {
                                os.write(buffer, 0, num);
                            }
                        }
                    }
                    if (mEndCount == 100) {
                        isStartRecordFile = false;
                        if (os != null) {
                            os.close();
                            os = null;
                            if (DEBUG) { Log.d(TAG, "devuser close the file..... "); }
                        }
                        // Example: 30 loud frames (1.5 s) then 100 quiet ones gives a file that is
                        // deleted. 45 loud frames keeps it.
                        if (mKeepCount < 40 && mFilePath != null) {
                            File mFile = new File(mFilePath);
                            Log.d(TAG, "mFilePath=" + mFilePath);
                            if (mFile.exists()) {
                                mFile.delete();
                                if (DEBUG) { Log.d(TAG, "devuser delete the file..... "); }
                            }
                        }
                        mFilePath = null;
                        mEndCount = 0;
                        mKeepCount = 0;
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A segment still open when recording stops is closed here and kept, whatever its
            // mKeepCount.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                os = null;
                mEndCount = 0;
                mFilePath = null;
                if (DEBUG) { Log.d(TAG, "devuser close the file..... "); }
            }
            audioRecord.stop();
            audioRecord.release();
            // Nulling the recorder makes the next run create one with initvoiceRecord.
            audioRecord = null;
        }

    };


    //取出date日期中start到end时间段内的所有pcm文件，按修改时间排序
    public List<RecordSounds> getRecordSoundsByDate(String date, String start, String end) {
        Log.d();
        List<File> pcmlistFile = getFileList(date, start, end, new File(mPath));
        android.util.Log.d(TAG, "getRecordSoundsByDate: " + pcmlistFile.size());
        Collections.sort(pcmlistFile,new ComparatorByFileTime());

        List<RecordSounds> pcmlist = new ArrayList<>();
        for(File file:pcmlistFile) {
            // The text between the first two '@' signs in the path, such as "23-05", becomes the
            // clip time "23:05".
            String time = file.getAbsolutePath().split("@")[1].replace("-",":");
            // Seconds of 16 kHz 16-bit mono audio, rounded down: 64000 bytes gives 64000/16000/2 =
            // 2.
            int duration = (int)file.length()/16000/2;
            RecordSounds pcm = new RecordSounds(time, duration, file.getAbsolutePath());
            Log.d(TAG,"Pcm time " + time + " duration " + duration + " path"+file.getAbsolutePath());
            pcmlist.add(pcm);
        }

        return pcmlist;
    }

    /**
     * Collects files under sourceFile, including its subfolders, whose name has the date and whose
     * hour and minute lie in start..end. start and end are "HH:mm" strings.
     */
    private static List<File> getFileList(String date,String start, String end, File sourceFile) {
        Log.d(TAG,"date " + date + " start " + start + " end " + end);
        List<File> resultFile=new ArrayList<>();
        int startHour = Integer.valueOf(start.split(":")[0]);
        int startMin = Integer.valueOf(start.split(":")[1]);
        int endHour = Integer.valueOf(end.split(":")[0]);
        int endMin = Integer.valueOf(end.split(":")[1]);
        Log.d(TAG,"startHour " + startHour + " startMin " + startMin + " endHour " + endHour + " endMin " + endMin);
        if (sourceFile == null)
            return resultFile;
        if (sourceFile.isDirectory()) {
            for (File file:sourceFile.listFiles()) {
                String filename = file.getAbsolutePath();
                int fileHour = Integer.valueOf(filename.split("@")[1].split("-")[0]);
                int fileMin = Integer.valueOf(filename.split("@")[1].split("-")[1]);
                Log.d(TAG,"fileHour " + fileHour + " fileMin " + fileMin);
                if (file.isDirectory()) {
                    resultFile.addAll(getFileList(date, start, end, file));
                }
                else {
                    // Example: start 08:30, end 10:15. A 09:50 clip is kept by the hour check, a
                    // 10:10 clip by the minute check, and a 10:20 clip is left out.
                    if (startHour<=endHour) {//始终同一天
                        if (filename.contains(date) && (fileHour > startHour || (fileHour == startHour && fileMin >= startMin))) {
                            if (fileHour < endHour) {
                                resultFile.add(file);
                                Log.d(TAG,"Found pcm file " + file.getAbsolutePath());
                            }
                            if (fileHour==endHour && fileMin <=endMin) {
                                resultFile.add(file);
                                Log.d(TAG,"Found pcm file " + file.getAbsolutePath());
                            }
                        }
                    }else {                         //跨天
                        // If start's hour is after end's, the window crosses midnight. Example:
                        // 22:00–06:00 keeps files on date from 22:00 on, plus files on the next
                        // day up to 06:00.
                        if (filename.contains(date) && (fileHour > startHour || (fileHour == startHour && fileMin >= startMin))) {
                            resultFile.add(file);
                            Log.d(TAG,"Found pcm file " + file.getAbsolutePath());
                        }
                        Date begin = DateUtil.stringToSimpleDate(date);
                        Calendar now = Calendar.getInstance();
                        now.setTime(begin);
                        now.add(Calendar.DAY_OF_MONTH, 1);
                        // The next day is formatted the same way as the date part of a file name,
                        // so contains can match it.
                        String nextday = new SimpleDateFormat("yyyy-MM-dd").format(now.getTime());

                        if (filename.contains(nextday) && (fileHour < endHour || (fileHour == endHour&&fileMin <= endMin))) {
                            resultFile.add(file);
                            Log.d(TAG,"Found pcm file " + file.getAbsolutePath());
                        }
                    }
                }
            }
        }

        return resultFile;
    }

    private static class ComparatorByFileTime implements Comparator<File> {

        @Override
        public int compare(File f1, File f2) {
            // Orders files oldest first by last modification time; equal times compare as 0.
            if(f1.lastModified()> f2.lastModified()) {
                return 1;
            }else if(f1.lastModified()== f2.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }


}
