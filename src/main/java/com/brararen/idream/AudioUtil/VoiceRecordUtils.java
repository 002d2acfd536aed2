/*
 * Records 16 kHz, 16-bit mono microphone audio on a background thread and passes it, in
 * alternating 32 KB chunks, to the native analyzer in AnalysisVoiceManager. That analyzer shares
 * the ring buffer cacheBuffer and reports detected segments as JSON offsets into it. Each segment
 * is saved as a WAV file and as a dreamRecord row, and snore summary figures update SnoreTemp
 * rows. When the server allows it, snore segments are also appended to a temporary PCM file, which
 * is converted to WAV and MP3 and uploaded once it passes 100 MB. The expected order of calls is
 * getInstance, initvoiceRecord, startRecord, then pauseRecord or endRecord. The recording thread
 * reads isRecording, which other threads set, and needSaveSnore, which an HTTP callback sets.
 */
package com.brararen.idream.AudioUtil;

import com.brararen.idream.snailsleep_sdk.Internal.WavHeader;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.DreamUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.VoiceManager.AnalysisVoiceManager;
import com.brararen.idream.data.db.model.SnoreTemp;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SnoreTempDao;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.lame.Lame;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecordUtils {
    private static final String TAG = VoiceRecordUtils.class.getSimpleName();
    /**
     * Single shared instance. Only the first getInstance call creates it, so the context passed on
     * later calls is ignored.
     */
    private static VoiceRecordUtils mVoiceRecordUtils;
    /**
     * Static but assigned in the constructor. The record loop checks it and stops as soon as any
     * music playback is active.
     */
    public static AudioManager mAm;
    Context mContex;

    ///////////debug log start
    private static final boolean DEBUG = true;
    ///////////debug log end

    // 用于录音
    private final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Changing this rate also means changing the hard-coded 16000 in the WAV header and the 32000
     * bytes-per-second divisor used for durations.
     */
    private int frequency = 16000; // 8K | 16K
    private int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    private AudioRecord audioRecord;
    /**
     * Set by initvoiceRecord to the platform minimum; the AudioRecord is created with twice this
     * size.
     */
    private int bufferSize = 0;
    /**
     * Volatile because pauseRecord and endRecord clear it from other threads while the record
     * thread polls it.
     */
    public volatile boolean isRecording = false;

    /**
     * Null means no record thread is running. startRecord starts a thread only in that state, and
     * the thread resets this to null on exit.
     */
    private Thread mRecordThread;
    public static int voicelimit = 17;
    public static int voice_limit_in_jni = 1;
    private final int kFrameSize = 1600;
    /**
     * Size of the ring buffer shared with the analyzer. At 32000 bytes per second, 2621440 bytes
     * hold about 81.9 seconds of audio.
     */
    public static final int BUFFER_SIZE = 2621440; // 可录制80s声音
    /**
     * Passed to the analyzer through setAudioBufferPointer. The startPointer and size values in
     * its JSON index into this array and wrap at BUFFER_SIZE.
     */
    public static byte[] cacheBuffer = new byte[BUFFER_SIZE];

    private int mEndCount = 0;
    private int mKeepCount = 0;

    /**
     * Current snore accumulation file under AUDIO_TEMP_PATH. endRecord deletes it, so snore audio
     * that has not been uploaded is discarded on stop.
     */
    public File tempaudio;// 生成临时音频文件
    /**
     * Holds a "yyyy-MM-dd HH:mm:ss" string. It serves as the sleep ID in saved records and as
     * input to DreamUtils.getFilePath.
     */
    private String sleepStartTime;// 开启录音时的时间

    /**
     * Four-digit year followed by two-digit month of the start time; it appears only in log
     * output.
     */
    private String audioDatePath;
    /**
     * Overwritten by every getInstance call, even when the instance already exists.
     */
    private static String loginUserID;

    /**
     * Overwritten by every getInstance call. It is the directory for the .pcm files and for the
     * check in initvoiceRecord.
     */
    private static String mPath;

    /**
     * Assigns the static mAm from this context, so the most recently constructed instance
     * determines which AudioManager the loop queries.
     */
    public VoiceRecordUtils(Context context) {
        this.mContex = context;
        this.mFilePath = null;
        this.mRecordThread = null;
        this.mAm = (AudioManager) (context.getSystemService(Context.AUDIO_SERVICE));
    }

    public static VoiceRecordUtils getInstance(Context context, String path, String loginUser) {
        mPath = path;
        loginUserID = loginUser;
        if (mVoiceRecordUtils == null) {
            mVoiceRecordUtils = new VoiceRecordUtils(context);
        }
        return mVoiceRecordUtils;
    }

    // 初始化录音配置
    public void initvoiceRecord(String startTime) {
        // Must run before the record thread reads audioRecord. It parses the start time, prepares
        // directories, builds the AudioRecord and then asks the server, asynchronously, whether
        // snore audio should be collected.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat DatePathFormat = new SimpleDateFormat("yyyyMM");
        sleepStartTime = startTime;
        try {
            // On a parse failure, audioDatePath keeps its previous value, which is null on first
            // use; only a stack trace is printed.
            Date date = simpleDateFormat.parse(sleepStartTime);
            audioDatePath = DatePathFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        File dir = new File(mPath);
        if (!dir.exists()) {
            // mkdir creates only the last path level, unlike the mkdirs used in initVoiceFilePath.
            dir.mkdir();
        }

        // For unsupported parameters this returns a negative error value rather than a size.
        bufferSize = AudioRecord.getMinBufferSize(frequency,
                channelConfiguration, audioEncoding);
        Log.d(TAG, "AUDIO 最小BUFFER是 : " + Integer.toString(bufferSize));
        try {
            audioRecord = new AudioRecord(audioSource, frequency, channelConfiguration, audioEncoding, bufferSize * 2);
        } catch (IllegalArgumentException e) {
            // When the constructor throws, audioRecord keeps its earlier value. The method retries
            // recursively only if an earlier instance exists and is not initialized.
            if (audioRecord != null && audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                initvoiceRecord(startTime);
            }
        }
        if (DEBUG) {
            Log.d(TAG, "录音文件地址: " + mPath);
            Log.d(TAG, "登录用户: " + SnailApplication.userID);
            Log.d(TAG, "开始睡眠时间: " + sleepStartTime);
        }
        // saveSnoreData lists and writes files in this directory, so it must exist before snore
        // collection starts.
        File audioPath = new File(SnailApplication.AUDIO_TEMP_PATH);
        if (!audioPath.exists()) {
            audioPath.mkdirs();
        }
        // 查询服务器是否需要采集鼾声
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userID = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
                HashMap<String, Object> params = new HashMap<>();
                // "default" is the fallback CacheUtils returns when no user is stored; it is sent
                // as an empty user parameter.
                if ("default".equals(userID)) {
                    userID = "";
                }
                params.put("user", userID);
                try {
                    String url = Httputil.baseurl + "/snail/v1/snore/collect" + Httputil.getRequestParams(SnailApplication.getContext(), params);
                    Log.d(url);
                    OkHttpClient okHttpClient = Httputil.getOKhttpClientForSS(SnailApplication.getContext());
                    Request request = new Request.Builder().url(url).get().build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            Log.d("连接服务器出错");
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.getString("message");
                                // Only an "OK" message changes needSaveSnore. A missing "message"
                                // or "collect" key throws JSONException, which is logged, leaving
                                // the flag as it was.
                                switch (message) {
                                    case "OK":
                                        needSaveSnore = jsonObject.getBoolean("collect");
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(e);
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 设置录音文件
    public void initVoiceFilePath() {
        // Builds mFilePath as mPath, a slash, the current millisecond time and ".pcm", then
        // creates the directory and an empty file.
        File mFile = new File(mPath);
        if (!mFile.exists()) {
            mFile.mkdirs();
        }

        mFilePath = mPath + "/" + System.currentTimeMillis() + ".pcm";
        Log.d(TAG, "录音文件名: " + mFilePath + "创建时间：" + DateUtil.getCurrentTime());
        File file = new File(mFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "创建录音文件出错", e);
            }
        }
    }

    /***************************
     * 开始录音 *
     ***************************/
    public void startRecord() {
        android.util.Log.d(TAG, "开始录音");
        // Resets the stop flags and sets up the analyzer before the thread runs, so the first
        // chunk is analyzed against a fresh state. The start time is given in seconds.
        isStartRecordFile = false;
        stopByOthers = false;
        AnalysisVoiceManager.initSnoreDreamTalkIdentify();
        String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/SnailSleep/JNI.log";
        AnalysisVoiceManager.setDebugFile(ROOT_PATH);
        AnalysisVoiceManager.setAudioBufferPointer(cacheBuffer);
        AnalysisVoiceManager.setAudioStartTime(System.currentTimeMillis() / 1000);
        // Without this reset, the first chunk could arrive more than 5 s after an earlier
        // lastCalculate and be dropped by the gap check in sendToJni.
        lastCalculate = System.currentTimeMillis();
        // A call while a thread is already running resets the analyzer but does not start a second
        // thread.
        if (mRecordThread == null) {
            isRecording = true;
            mRecordThread = new RecordAudioThread();
            mRecordThread.start();
        }
    }

    /***************************
     * 暂停录音 *
     ***************************/
    public void pauseRecord() {
        // The loop ends after its current read, and the thread then releases the recorder and
        // clears mRecordThread. A later startRecord therefore builds a new thread, which rebuilds
        // audioRecord through initvoiceRecord.
        isRecording = false;
    }

    /***************************
     * 停止录音 *
     ***************************/
    public void endRecord() {
        Log.d(TAG, "停止录音" + DateUtil.getCurrentTime());
        // Clearing the flag before interrupting matters: the interrupt only breaks the 500 ms
        // error sleep, whose exception is caught, and the loop then exits because isRecording is
        // false.
        isRecording = false;
        if (mRecordThread != null && mRecordThread.isAlive()) {
            mRecordThread.interrupt();
        }
        if (allos != null) {
            try {
                allos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            allos = null;
        }
        try {
            if (tempaudio.exists()) {
                tempaudio.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重新开始录音
    public void reStartRecord() {
        // Resets the analyzer and its start time as startRecord does, without touching the thread.
        // sendToJni uses it after a gap longer than 5 s.
        AnalysisVoiceManager.initSnoreDreamTalkIdentify();
        String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/SnailSleep/JNI.log";
        AnalysisVoiceManager.setDebugFile(ROOT_PATH);
        AnalysisVoiceManager.setAudioBufferPointer(cacheBuffer);
        AnalysisVoiceManager.setAudioStartTime(System.currentTimeMillis() / 1000);
        lastCalculate = System.currentTimeMillis();
    }

    boolean isStartRecordFile = false;
    /**
     * Set to true once the loop ends normally and the recorder has been released; startRecord sets
     * it back to false.
     */
    public boolean stopByOthers = false;
    /**
     * Output stream for the WAV file of each segment; it is replaced on every wirteToSD call.
     */
    FileOutputStream os = null;

    /**
     * Reads the microphone until isRecording is cleared or music starts playing, then signals end
     * of stream to the analyzer and releases the recorder.
     */
    class RecordAudioThread extends Thread {
        @Override
        public void run() {
            Log.d("线程ID：" + Thread.currentThread().getId() + "线程名：" + Thread.currentThread().getName());
            mKeepCount = 0;
            // A previous run released and cleared the recorder, so it is rebuilt here from the
            // stored start time; this also sends a new collection query to the server.
            if (audioRecord == null) {
                initvoiceRecord(sleepStartTime);
            }
            try {
                audioRecord.startRecording();
                // buffernum selects the buffer being filled (1 or 2), and count is the number of
                // bytes already in it.
                int buffernum = 1;
                int count = 0;
                // 两个缓冲区交替读取，读满一个就交给识别
                while (isRecording && !mAm.isMusicActive()) {
                    // 32768 bytes is 16384 samples, about 1.024 s at 32000 bytes per second.
                    int bufferSize1 = 32768;
                    int num = 0;
                    if (buffernum == 1) {
                        // A read can return fewer bytes than asked, so count advances and the next
                        // read continues at that offset. With 3200-byte reads, ten calls give
                        // 32000 bytes and the eleventh asks for only the remaining 768.
                        num = audioRecord.read(buffer1, count, bufferSize1 - count);
                        // A negative result is an error code. The thread waits 500 ms and retries
                        // without advancing count.
                        if (num >= 0) {
                            count += num;
                            // A full buffer goes to the analyzer on this thread, and filling
                            // switches to the other buffer with count reset to 0.
                            if (count >= 32768) {
                                count = 0;
                                buffernum = 2;
                                sendToJni(buffer1, false);
                            }
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (buffernum == 2) {
                        num = audioRecord.read(buffer2, count, bufferSize1 - count);
                        if (num >= 0) {
                            count += num;
                            if (count >= 32768) {
                                count = 0;
                                buffernum = 1;
                                sendToJni(buffer2, false);
                            }
                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                try {
                    audioRecord.stop();
                    // Calls the analyzer once more with isEnd set to true and buffer2 as the data,
                    // to mark the end of the stream.
                    sendToJni(buffer2, true);
                    Log.d("停止录音");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Log.d("停止录音时，录音对象为空");
                }
                // Releasing the recorder and clearing both references lets a later startRecord
                // build a new recorder and a new thread.
                audioRecord.release();
                audioRecord = null;
                mRecordThread = null;
                stopByOthers = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                Log.d("没有开启录音权限");
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                mRecordThread = null;
            }
        }
    }

    /**
     * Wall-clock time, in ms, of the last chunk passed to the analyzer.
     */
    long lastCalculate = 0;
    long lastsnore = 0;
    long lastnoise = 0;

    /**
     * If more than 5000 ms have passed since the last chunk, the analyzer is reset and this chunk
     * is not analyzed. For example, with chunks about 1.024 s apart, a 6 s pause drops the next
     * chunk; reStartRecord then sets lastCalculate so the chunk after it is analyzed.
     */
    private void sendToJni(byte[] buffer, boolean isEnd) {
        if ((System.currentTimeMillis() - lastCalculate) > 5000) {
            Log.d("检查上次计算距今的时间，超过5s重新开始");
            reStartRecord();
        } else {
            lastCalculate = System.currentTimeMillis();
            // A true result means there is JSON output to fetch with getJson.
            boolean needToSave = AnalysisVoiceManager.soundIdentify(buffer, isEnd);
            if (needToSave) {
                Log.d("needToSave:" + needToSave);
                String json = AnalysisVoiceManager.getJson();
                Log.d(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Each result entry carries type, time in seconds, size and startPointer in
                    // bytes within cacheBuffer, maxVolume and segmentStatus. All are read as
                    // strings and parsed, and a missing key abandons the remaining entries and
                    // properties through the JSONException catch.
                    if (jsonObject.has("result")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject eachSound = jsonArray.getJSONObject(i);
                            String type = eachSound.getString("type");
                            String time = eachSound.getString("time");
                            String size = eachSound.getString("size");
                            String startPointer = eachSound.getString("startPointer");
                            String volume = eachSound.getString("maxVolume");
                            String segmentStatus = eachSound.getString("segmentStatus");
                            // The time is in seconds, so it is multiplied by 1000, and the name
                            // becomes "sleepVoice-" followed by a 14-digit yyyyMMddHHmmss stamp.
                            String audioName = "sleepVoice-" + format2.format(new Date(Long.parseLong(time) * 1000));

                            // A WAV file and a database row are written for every segment,
                            // whatever needSaveSnore says; that flag only gates the separate
                            // accumulation in saveSnoreData.
                            String path = DreamUtils.getFilePath(audioName, Integer.parseInt(type), sleepStartTime);
                            wirteToSD(Integer.parseInt(size), Integer.parseInt(startPointer), cacheBuffer, path);
                            saveSnoreData(type, size, startPointer, segmentStatus);
                            dreamRecord dream = new dreamRecord();
                            dream.setBeginTime(Long.parseLong(time) * 1000);
                            dream.setDreamID(Integer.parseInt(type));
                            // Integer division by 32000 bytes/s (16 kHz, 16-bit mono). For
                            // example, 320000 bytes gives 10, and anything under 32000 bytes
                            // gives 0.
                            dream.setDuration((int) (Long.parseLong(size) / 32000));
                            dream.setLoginID(this.loginUserID);
                            dream.setSleepID(sleepStartTime);
                            dream.setDreamData(audioName);
                            dream.setVolume(Integer.parseInt(volume));
                            // The returned row ID is only logged. The path is then rebuilt with
                            // the same arguments purely for the log line.
                            long insertid = SleepDaoFactory.dreamRecordDao.insert(dream);
                            path = DreamUtils.getFilePath(audioName, dream.getDreamID(), sleepStartTime);
                            File tempFile = new File(path);
                            Log.d(TAG, "存入数据库的ID" + insertid + "\ntype:" + type + "\ntime:" + time + "\nduration:"
                                    + dream.getDuration() + "\nfilename:" + dream.getDreamData() + "\nsleepStartTime:"
                                    + sleepStartTime + "\npath:" + audioDatePath + "\n完成路径：" + tempFile.getAbsolutePath()
                                    + "\n文件是否存在：" + tempFile.exists());
                        }
                        // Properties are processed only inside the branch that handles "result",
                        // so a JSON object with properties but no result is ignored.
                        if (jsonObject.has("properties")) {
                            JSONObject properties = jsonObject.getJSONObject("properties");
                            String snoreMaxVolume = properties.getString("snoreMaxVolume");
                            String snoreNumber = properties.getString("snoreNumber");
                            String snoreTotalTime = properties.getString("snoreTotalTime");

                            boolean isContinueSleep = CacheUtils.getBoolean(SnailApplication.getApplication(),
                                    "IS_CONTINUE_SLEEP", false);
                            // After a resumed sleep, the first properties block inserts a new
                            // SnoreTemp row and clears the flag. Later blocks update the newest
                            // row by CreateTime, and nothing happens if no row exists.
                            if (isContinueSleep) {
                                SnoreTemp snoreTemp = new SnoreTemp();
                                snoreTemp.setSnoreMaxVolume(Integer.parseInt(snoreMaxVolume));
                                snoreTemp.setFrequency(Integer.parseInt(snoreNumber));
                                snoreTemp.setSnoreTotalTime(Integer.parseInt(snoreTotalTime));
                                snoreTemp.setCreateTime(new Date(System.currentTimeMillis()));
                                snoreTemp.setSnorePureTotalTime(0);
                                SleepDaoFactory.snoreTempDao.insert(snoreTemp);
                                CacheUtils.putBoolean(SnailApplication.getApplication(), "IS_CONTINUE_SLEEP", false);
                            } else {
                                List<SnoreTemp> snoreTemps = SleepDaoFactory.snoreTempDao.queryBuilder().orderDesc(SnoreTempDao.Properties.CreateTime).build().list();
                                if (snoreTemps != null && snoreTemps.size() > 0) {
                                    SnoreTemp snoreTemp = snoreTemps.get(0);
                                    snoreTemp.setSnoreMaxVolume(Integer.parseInt(snoreMaxVolume));
                                    snoreTemp.setFrequency(Integer.parseInt(snoreNumber));
                                    snoreTemp.setSnoreTotalTime(Integer.parseInt(snoreTotalTime));
                                    SleepDaoFactory.snoreTempDao.update(snoreTemp);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns the largest VOLUME among rows with DREAM_ID 2 for this sleep. The aggregate query
     * yields a single row, and the result is never below 0 because maxNoise starts at 0.
     */
    public static int getMaxNoiseDB(String sleepID) {
        int maxNoise = 0;
        String maxSql = "select max(VOLUME) from dreamRecord  where SLEEP_ID = ? AND DREAM_ID=2";
        Cursor cursor = SleepDaoFactory.dreamRecordDao.getDatabase().rawQuery(maxSql, new String[]{String.valueOf(sleepID)});
        if (cursor.moveToFirst()) {
            for (int i = 0; i < cursor.getCount(); i++) {
                int volume = cursor.getInt(0);
                if (volume > maxNoise) {
                    maxNoise = volume;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return maxNoise;
    }

    /**
     * Sorts files by lastModified in ascending order, so the oldest file comes first.
     */
    private static class ComparatorByFileTime implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            return (file1.lastModified() > file2.lastModified()) ? 1 : ((file1.lastModified() == file2.lastModified()) ? 0
                    : -1);
        }
    }

    /**
     * Number of chunks written to the current snore file. It is set to 1 when a new file is
     * started and incremented by each wirteSnoreToSD call.
     */
    long snoreCount = 0;

    public void saveSnoreData(String type, String size, String startPointer, String segmentStatus) {
        // For type "1", status 4 appends to the open file, creating one if none exists. Any other
        // status, while fewer than 15 chunks are counted, clears AUDIO_TEMP_PATH and starts a
        // fresh file. For other types, the segment is appended at 15 or more chunks; below that,
        // the open file is closed and deleted.
        if (needSaveSnore) {
            if (type.equals("1")) {
                if (Integer.parseInt(segmentStatus) == 4) {
                    Log.d("写入连续鼾声片段");
                    if (allos == null) {
                        tempaudio = new File(SnailApplication.AUDIO_TEMP_PATH + "/" + System
                                .currentTimeMillis());
                        try {
                            allos = new FileOutputStream(tempaudio);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    wirteSnoreToSD(Integer.parseInt(size), Integer.parseInt(startPointer), cacheBuffer);
                } else {
                    // Starting from 0, one segment with a status other than 4 starts a file with
                    // snoreCount 1, and its write brings it to 2. Thirteen status-4 segments then
                    // raise it to 15, after which a segment with another status appends instead of
                    // restarting.
                    if (snoreCount < 15) {
                        Log.d("开启新的鼾声片段");
                        File file = new File(SnailApplication.AUDIO_TEMP_PATH);
                        File[] files = file.listFiles();
                        for (int i = 0; i < files.length; i++) {
                            files[i].delete();
                        }
                        if (allos != null) {
                            try {
                                allos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        tempaudio = new File(SnailApplication.AUDIO_TEMP_PATH + "/" + System.currentTimeMillis());
                        try {
                            allos = new FileOutputStream(tempaudio);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        snoreCount = 1;
                    }
                    wirteSnoreToSD(Integer.parseInt(size), Integer.parseInt(startPointer), cacheBuffer);
                }
            } else {
                if (snoreCount >= 15) {
                    Log.d("鼾声数量达标");
                    wirteSnoreToSD(Integer.parseInt(size), Integer.parseInt(startPointer), cacheBuffer);
                } else {
                    if (allos != null) {
                        try {
                            allos.close();
                            tempaudio.delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The threshold is 1024 * 100 * 1024 = 104857600 bytes, about 54.6 minutes at 32000
            // bytes per second. Past it, collection stops until a later server reply sets
            // needSaveSnore again.
            if (tempaudio != null && tempaudio.length() > 1024 * 100 * 1024) {
                Log.d("满足条件停止记录");
                needSaveSnore = false;
                // The file is captured because tempaudio can be replaced while the conversion
                // thread runs. The chain is raw PCM to .wav to .mp3, and the upload happens only
                // when Lame.convertmp3 returns 1.
                final File snoreFile = tempaudio;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ConvertAudioFiles.convertAudioFiles(snoreFile.getAbsolutePath(), snoreFile.getAbsolutePath() + ".wav");
                            int res = Lame.convertmp3(snoreFile.getAbsolutePath() + ".wav", snoreFile.getAbsolutePath() + ".mp3");
                            if (res == 1) {
                                File file = new File(snoreFile.getAbsolutePath() + ".mp3");
                                Httputil.uploadSnore(file);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * @param num   the size of audio data
     * @param start the start point of audio
     */
    @SuppressWarnings("resource")
    public void wirteToSD(int num, int start, byte[] buffer, String path) {
        // Writes one segment as a standalone WAV file: a 44-byte header for 16 kHz mono 16-bit
        // PCM, then num bytes from the ring buffer, starting at start.
        try {
            try {
                os = new FileOutputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (os != null) {
                WavHeader waveHeader = new WavHeader();
                // The RIFF size counts 36 header bytes after that field plus the data. For
                // example, 320000 data bytes give 320036, and the file is 320044 bytes long.
                waveHeader.riffSize = num + 36;
                waveHeader.fmtSize = 16;
                waveHeader.bitsPerSample = 16;
                waveHeader.channels = 1;
                waveHeader.audioFormat = 0x0001;
                waveHeader.sampleRate = 16000;
                // blockAlign is 1 * 16 / 8 = 2, so byteRate is 2 * 16000 = 32000, which is the
                // same divisor sendToJni uses for durations.
                waveHeader.blockAlign = (short) (waveHeader.channels * waveHeader.bitsPerSample / 8);
                waveHeader.byteRate = waveHeader.blockAlign * waveHeader.sampleRate;
                waveHeader.dataSize = num;
                byte[] header = waveHeader.toBytes();
                assert header.length == 44;
                os.write(header, 0, header.length);
                // 环形缓冲区，超出末尾的部分从头接着写
                if ((start + num) > BUFFER_SIZE) {
                    os.write(buffer, start, BUFFER_SIZE - start);
                    os.write(buffer, 0, start + num - BUFFER_SIZE);
                } else {
                    os.write(buffer, start, num);
                }
                os.flush();
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends raw PCM, without a header, to the open snore stream with the same ring-buffer
     * wraparound. It counts one chunk per write and does nothing when no stream is open.
     */
    public void wirteSnoreToSD(int num, int start, byte[] buffer) {
        try {
            if (allos != null) {
                if ((start + num) > BUFFER_SIZE) {
                    allos.write(buffer, start, BUFFER_SIZE - start);
                    allos.write(buffer, 0, start + num - BUFFER_SIZE);
                } else {
                    allos.write(buffer, start, num);
                }
                allos.flush();
                snoreCount++;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buffers are 32768 bytes, matching the fill limit used in the record loop.
     */
    byte[] buffer1 = new byte[32768];
    byte[] buffer2 = new byte[32768];
    /**
     * Stream to tempaudio for snore accumulation; null until the first file is opened and after
     * endRecord.
     */
    FileOutputStream allos = null;
    /**
     * Written by the HTTP callback thread and read by saveSnoreData on the record thread;
     * saveSnoreData sets it to false once the size limit is reached.
     */
    boolean needSaveSnore = false;
    String pcmDataPath = "";
    String prePcmDataPath = "";
    boolean needToSave = false;
    /**
     * Produces the 14-digit time stamp used in segment file names.
     */
    final DateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Set by initVoiceFilePath to the path of the most recently created .pcm file.
     */
    private String mFilePath;
}
