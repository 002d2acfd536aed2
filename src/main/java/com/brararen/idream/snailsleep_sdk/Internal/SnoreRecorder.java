/*
 * Records mono 16 kHz 16-bit microphone audio on a background thread and passes it in 32768-byte
 * blocks to AnalysisVoiceManager. When the analysis reports events, it writes WAV clips cut from
 * the static audioBuffer, stores snore totals through SnoreTempDao and hands a JSON summary to the
 * callback. getInstance keeps one shared instance, but it replaces the save path and the callback
 * on every call. startRecording resets the analyser and starts a RecordingThread. stopRecording
 * clears isRecording, which ends the read loop; the thread then makes a last analysis call,
 * releases the recorder and sets finished.
 */
package com.brararen.idream.snailsleep_sdk.Internal;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.brararen.idream.VoiceManager.AnalysisVoiceManager;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnoreTempDao;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.snailsleep_sdk.api.SleepCallback;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.audio.DreamPathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnoreRecorder {
    private static final String logTag = "b";

    //采用频率  Sample Rate.
    private int sampleRate = 16000;

    //录制通道
    private int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int channelCount=1;

    //编码制式      Audio format PCM16.
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    //最小缓存区
    private int minBufferSize = 0;
    private int retryCount;
    private String label;
    private AudioRecord recorder;
    private Thread recordingThread;
    public boolean isRecording = false;
    private static SnoreRecorder instance;
    public static int stateCode = 17;
    public static int modeFlag = 1;
    /**
     * Read on each loop pass. While music is active the read loop ends, just as it does on a stop.
     */
    public static AudioManager audioManager;
    private static String savePath;//鼾声保存路径
    private final int FRAME_SIZE = 1600;
    boolean stopped = false;
    FileOutputStream outputStream = null;
    public boolean finished = false;
    long lastSaveTime = 0;
    long timeStamp = 0;  //计时
    /**
     * Each block holds 16384 samples, which is 1.024 s of audio at 32000 bytes per second. The
     * thread fills the two blocks in turn.
     */
    byte[] bufferA = new byte[32768];
    byte[] bufferB = new byte[32768];
    final DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * The analyser is given this array as its ring buffer, so each startPointer and size in its
     * JSON result is an offset into it. The array holds 2621440 / 32000 = 81.92 s of audio.
     */
    public static byte[] audioBuffer = new byte[2621440]; //环形音频缓冲区
    /**
     * This is static and is overwritten by every getInstance call, so results go to the most
     * recently registered callback.
     */
    static SleepCallback.ResultCallback listener;
    Context context;
    /**
     * analyzeBuffer compares this value with the clock. A gap of more than 5 s resets the analyser
     * instead of analysing the block.
     */
    long lastAnalysisTime = 0;
    public String startTimeText;

    /**
     * The context is used only when the first instance is created. Later calls still replace
     * savePath and the listener.
     */
    public static SnoreRecorder getInstance(Context context, String savePath, SleepCallback.ResultCallback callback) {
        SnoreRecorder.savePath = savePath;
        if (instance == null) {
            instance = new SnoreRecorder(context);
        }

        listener = callback;
        return instance;
    }

    public SnoreRecorder(Context context) {
        this.context = context;
        label = null;
        recordingThread = null;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing preference gives 0, the epoch. The text is read again when startRecording
        // creates a new thread, and goes into every clip path.
        long startTime = PrefsUtils.getLong(context, "START_SLEEP_TIME_STAMP", 0);
        startTimeText = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(startTime));

    }

    /**
     * Creates the save directory and an AudioRecord whose buffer is twice the reported minimum. It
     * runs again from RecordingThread when the recorder is null.
     */
    public void initRecorder() {

        File file = new File(savePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        //获取最小缓存区
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        LogUtils.debugTagged(logTag, "AUDIO 最小BUFFER是 : " + Integer.toString(minBufferSize));

        try {
            //创建AudioRecord对象，第1个参数是录音来源。
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,//音源
                    sampleRate,  //采样率
                    channelConfig,
                    audioFormat,//采样音频格式
                    minBufferSize *
                            2);//采样数据写入缓冲区的总数
        } catch (IllegalArgumentException e) {
            // After an IllegalArgumentException, this calls itself again only when an earlier
            // recorder object exists and is not initialized.
            if (recorder != null) {
                if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                    initRecorder();
                }
            }
        }
        LogUtils.debugTagged(logTag, "录音文件地址: " + savePath);


    }

  /**
   * An inner class, so it shares the recorder, both blocks and the flags with the outer instance.
   * analyzeBuffer runs on this thread.
   */
  class RecordingThread extends Thread {

        public void run() {
            // state 1 fills bufferA and state 2 fills bufferB. pos_a and pos_b are how far each
            // block is filled.
            int state = 1;
            int pos_a = 0;
            int pos_b = 0;

            retryCount = 0;
            if (recorder == null) {
                initRecorder();
            }
            try {
                recorder.startRecording();

                // 两个缓冲区交替读取，读满一个就交给分析
                while (true) {
                    if (isRecording == true && audioManager.isMusicActive() == false) {
                        switch (state) {
                            case 1:
                                // A read may return fewer bytes than asked for, so the offset
                                // builds up over several reads until the block is full.
                                int readA = recorder.read(bufferA, pos_a, bufferA.length - pos_a);
                                if (readA < 0) {
                                    isRecording = false;
                                    // This break leaves only the switch. The while check then sees
                                    // isRecording false and ends the loop.
                                    break;
                                }
                                pos_a += readA;
                                if (pos_a == bufferA.length) {
                                    state = 2;
                                    pos_a = 0;
                                    pos_b = 0;
                                    // Analysis and any clip writing finish before the next read,
                                    // and the next read fills the other block.
                                    analyzeBuffer(bufferA, false);
                                }
                                break;
                            case 2:
                                int readB = recorder.read(bufferB, pos_b, bufferB.length - pos_b);
                                if (readB < 0) {
                                    isRecording = false;
                                    break;
                                }
                                pos_b += readB;
                                if (pos_b == bufferB.length) {
                                    state = 1;
                                    // Both offsets are reset here as well, so the new block always
                                    // starts filling at 0.
                                    analyzeBuffer(bufferB, false);
                                    pos_a = 0;
                                    pos_b = 0;
                                }
                                break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
                LogUtils.error("录音失败");
            }

            try {

                recorder.stop();
                // This final call after the loop has stopflag true. It passes the buffer that was
                // being filled, with its unfilled part zeroed.
                byte[] lastBuffer = state == 1 ? bufferA : bufferB;
                Arrays.fill(lastBuffer, state == 1 ? pos_a : pos_b, lastBuffer.length, (byte) 0);
                analyzeBuffer(lastBuffer, true);
                LogUtils.debugTagged(logTag, "停止录音");

            } catch (IllegalStateException e) {
                e.printStackTrace();

            } catch (NullPointerException e3) {
                e3.printStackTrace();
                LogUtils.debugTagged(logTag, "停止录音时，录音对象为空");

            }
            recorder.release();
            recorder = null;
            recordingThread = null;
            // This is set last, after release and after the thread reference is cleared, so a
            // caller that sees true knows the recorder is gone.
            finished = true;
        }

    }

    /**
     * If an earlier thread exists and recording is already off, the join waits for that thread to
     * release the recorder and set recordingThread to null, so a new thread is created below. If
     * this is called while recording, the analyser is reset but no second thread starts.
     */
    public void startRecording() {
        LogUtils.debugTagged(logTag, "开始录音");
        Thread previousThread = recordingThread;
        if (previousThread != null && !isRecording) {
            try {
                previousThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        stopped = false;
        finished = false;
        AnalysisVoiceManager.initSnoreDreamTalkIdentify();
        AnalysisVoiceManager.setAudioBufferPointer(audioBuffer);
        // The analyser's start time is in whole seconds since the epoch.
        AnalysisVoiceManager.setAudioStartTime(System.currentTimeMillis() / 1000);

        // Resetting this stops the first block from hitting the 5 s gap check in analyzeBuffer.
        lastAnalysisTime = System.currentTimeMillis();

        if (recordingThread == null) {
            long startTime = PrefsUtils.getLong(context, "START_SLEEP_TIME_STAMP", 0);
            startTimeText = DateUtils3.formatDate("yyyy-MM-dd HH:mm:ss", new Date(startTime));
            isRecording = true;//控制录音线程是否停止的boolean值
            recordingThread = new RecordingThread();
            recordingThread.start();
        }
    }

    /**
     * Returns at once without waiting. The thread leaves its loop on its next check of
     * isRecording, and finished shows when cleanup is done.
     */
    public void stopRecording() {
        LogUtils.debugTagged(logTag, "停止录音");
        // 停止录音
        isRecording = false;

        if (recordingThread != null && recordingThread.isAlive()) {
            recordingThread.interrupt();
        }

    }

    /**
     * Resets the analyser as startRecording does, and sets IS_CONTINUE_SLEEP. The next properties
     * result then inserts a new SnoreTemp row instead of updating the newest one.
     */
    public void resumeSleep() {
        AnalysisVoiceManager.initSnoreDreamTalkIdentify();
        AnalysisVoiceManager.setAudioBufferPointer(audioBuffer);
        AnalysisVoiceManager.setAudioStartTime(System.currentTimeMillis() / 1000);

        lastAnalysisTime = System.currentTimeMillis();
        PrefsUtils.saveBoolean("IS_CONTINUE_SLEEP", true);

    }

   /**
    * Example: last call at 10000 ms and this one at 15001 ms gives a gap of 5001 ms, so the block
    * is dropped and resumeSleep resets the clock to 15001. The next call is analysed normally. The
    * final stopflag call can be dropped in the same way.
    */
   private void analyzeBuffer(byte[] buffer, boolean stopflag) {
        if (System.currentTimeMillis() - lastAnalysisTime > 1000 * 5) {
            LogUtils.debug("检查上次计算距今的时间，超过5s重新开始");
            resumeSleep();
            return;
        }
        lastAnalysisTime = System.currentTimeMillis();
        // A true result means the analyser has events ready in getJson. A false result means
        // nothing is written or reported for this block.
        boolean needToSave = AnalysisVoiceManager.soundIdentify(buffer, stopflag);
        if (needToSave) {
            LogUtils.debugTagged(logTag, "needToSave:" + needToSave);
            String result = AnalysisVoiceManager.getJson();
            LogUtils.debugTagged(logTag, result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("result")) {
                    JSONObject object = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        String type = json.getString("type");
                        String time = json.getString("time");
                        String size = json.getString("size");
                        String startPointer = json.getString("startPointer");
                        String maxVolume = json.getString("maxVolume");
                        // time is in seconds and is scaled to milliseconds for the name pattern.
                        // The name has one-second resolution.
                        String fileName = "sleepVoice-" + fileDateFormat.format(new Date(Long.parseLong(time) * 1000));
                        String filePath = savePath;
                        File file = new File(filePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The path depends on the event type and on the session start text, so
                        // clips are grouped by session.
                        String path = DreamPathUtils.getFilePath(fileName, Integer.parseInt(type),startTimeText);
                        // The clip is taken from audioBuffer, not from the block just analysed,
                        // using the analyser's offset and length.
                        writeWavClip(Integer.parseInt(size), Integer.parseInt(startPointer), audioBuffer, path);
                        // Integer division truncates, so 64000 bytes gives 2 and 31999 gives 0.
                        long duration = Long.parseLong(size)/32000L;
                        // The summary sent to the callback carries the bare fileName, not the full
                        // path.
                        JSONObject j = new JSONObject();
                        j.put("type", type);
                        j.put("time", time);
                        j.put("duration", duration);
                        j.put("volume", maxVolume);
                        j.put("fileName", fileName);
                        jsonArray.put(j);
                        File f = new File(path);
                        LogUtils.errorTagged(logTag,
                                "type:" + type + "\ntime:" + time + "\nduration:" + duration + "\nfilename:" + path + "\n最大音量:" + maxVolume +
                                        "\n完成路径：" + f.getAbsolutePath()+"\n文件是否存在："+f.exists());
                    }
                    object.put("result", jsonArray);
                    if (jsonObject.has("properties")) {
                        JSONObject propertyJson = jsonObject.getJSONObject("properties");
                        String snoreMaxVolume = propertyJson.getString("snoreMaxVolume");
                        String snoreNumber = propertyJson.getString("snoreNumber");
                        String snoreTotalTime = propertyJson.getString("snoreTotalTime");

                        // One result is inserted after a resume. The flag is then cleared, so
                        // later results update that row.
                        if (PrefsUtils.getBoolean(context, "IS_CONTINUE_SLEEP", false)) {
                            LogUtils.debug("鼾声信息重新记录");
                            SnoreTemp temp = new SnoreTemp();
                            temp.setSnoreMaxVolume(Integer.parseInt(snoreMaxVolume));
                            temp.setFrequency(Integer.parseInt(snoreNumber));
                            temp.setSnoreTotalTime(Integer.parseInt(snoreTotalTime));
                            temp.setCreateTime(new Date(System.currentTimeMillis()));
                            temp.setSnorePureTotalTime(0);
                            SleepDaoFactory.snoreTempDao.insert(temp);
                            PrefsUtils.saveBoolean(context, "IS_CONTINUE_SLEEP", false);
                        } else {
                            // The newest row by CreateTime is overwritten with the latest totals.
                            // If the table is empty, the totals are not stored.
                            List<SnoreTemp> snoreTempList = SleepDaoFactory.snoreTempDao.queryBuilder().orderDesc(SnoreTempDao.Properties.CreateTime).build().list();

                            if (snoreTempList != null && snoreTempList.size() > 0) {
                                SnoreTemp snoreTemp = snoreTempList.get(0);

                                snoreTemp.setSnoreMaxVolume(Integer.parseInt(snoreMaxVolume));
                                snoreTemp.setFrequency(Integer.parseInt(snoreNumber));
                                snoreTemp.setSnoreTotalTime(Integer.parseInt(snoreTotalTime));
                                SleepDaoFactory.snoreTempDao.update(snoreTemp);
                            }
                        }
                        object.put("properties", propertyJson);
                    }
                    // Called on the recording thread.
                    listener.onData(object);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Writes a 44-byte header, then size PCM bytes from buffer starting at startPointer. The wrap
     * test uses audioBuffer's length, and the caller passes audioBuffer.
     */
    public void writeWavClip(int size, int startPointer, byte[] buffer, String path) {

        try {
            try {
                outputStream = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                WavHeader header = new WavHeader();
                // 36 is the 44-byte header minus the 8 bytes of the RIFF tag and the size field
                // itself.
                header.riffSize = 36 + size;
                header.fmtSize = 16;
                header.bitsPerSample = 16;
                header.channels = 1;
                header.audioFormat = 1;
                header.sampleRate = 16000;
                // 1 channel × 16 bits / 8 gives 2 bytes per frame, and 2 × 16000 gives 32000 bytes
                // per second. This is the divisor used for duration in analyzeBuffer.
                header.blockAlign = (short) (header.channels * header.bitsPerSample / 8);
                header.byteRate = header.blockAlign * header.sampleRate;
                header.dataSize = size;
                byte[] head = header.toBytes();
                assert head.length == 44;
                outputStream.write(head, 0, head.length);

                // 片段跨过环形缓冲区末尾时分两段写出
                int loop = startPointer + size;
                // Example: startPointer 2621000 and size 1000 give loop 2622000, which is past
                // 2621440. The code writes the last 440 bytes of the array, then 560 bytes from
                // its start.
                if (loop > audioBuffer.length) {
                    outputStream.write(buffer, startPointer, audioBuffer.length - startPointer);
                    outputStream.write(buffer, 0, loop - audioBuffer.length);
                } else {
                    outputStream.write(buffer, startPointer, size);
                }

                outputStream.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
