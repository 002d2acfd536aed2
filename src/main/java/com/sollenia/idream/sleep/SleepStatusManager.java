/*
 * Records accelerometer Z readings during a sleep session, keeps two values per wall-clock second
 * in the SleepDataEnty provider, and at session end replays them through the native SleepStatusJni
 * analyser to build a sleep history and a report. startSleep registers the sensor listener, gives
 * the native code the start time and stores the log file path in CacheUtils. Each sensor event
 * then passes through getdata into the provider. stopSleep must follow startSleep: it writes the
 * stored rows to that log file and feeds them to the native code in two passes. It then parses and
 * saves the returned byte history, inserts a report row, opens the analysis screen, broadcasts and
 * notifies registered listeners.
 */
package com.sollenia.idream.sleep;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;

import com.sollenia.bean.sleepRecord;
import com.sollenia.dao.sleepRecordDao;
import com.brararen.idream.database.SleepDaoFactory;
import com.brararen.idream.provider.SleepDataEnty;
import com.brararen.idream.provider.SleepProvideEnty;
import com.brararen.idream.ui.activity.SleepAnalysisActivity;
import com.brararen.idream.utils.CacheUtils;
import com.brararen.idream.utils.DateUtil;
import com.brararen.idream.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class SleepStatusManager {
    /**
     * Gates startDataLog, which records the log file path that stopSleep later reads back from
     * CacheUtils.
     */
    private static final boolean SAVE_DATA = true;
    private static final int PUT_GSENSOR_SAMPLE_HZ = 2;
    private static final String TAG = SleepStatusManager.class.getSimpleName();
    private static final boolean DEBUG = true;
    /**
     * Set true by startSleep and false by stopSleep; unregister leaves it unchanged.
     */
    public boolean issleeping = false;
    /**
     * Chosen once in the constructor: external storage when it is mounted, otherwise the app's
     * private files directory.
     */
    private String LOG_ROOT_PATH;
    /**
     * Set from the session start time by startDataLog and reused by saveSleepReportRawData, so
     * both files of one session share the same time suffix.
     */
    private String mCurrentLogTime;
    private File mGSensorLogFile;

    /**
     * The instance shared by every caller of getInstance.
     */
    private static SleepStatusManager mSleepStatusManager;
    private Handler mGsensorHandler = new Handler();
    /**
     * Latest Z-axis value written by the sensor listener and read by getdata.
     */
    private float mGsensorDataZ;
    /**
     * History parsed at the end of the most recent stopSleep.
     */
    SleepStatusHistory mTodaySleepStatusHistory;
    /**
     * The formatted second whose readings are being buffered in sb; empty until the first non-zero
     * reading arrives.
     */
    String pretime = "";
    /**
     * Semicolon-separated Z readings for the second in pretime; set to null after each flush.
     */
    StringBuilder sb = null;
    private PowerManager mPowerManager;
    Context mContext;
    private SensorManager mSensorManager;
    private Sensor mGsensor;
    /**
     * Guarded by synchronizing on the collection itself in register, unregister and notify.
     */
    private final Collection<GreenDaoDBListener> mDatabaseListeners = new ArrayList<GreenDaoDBListener>();
    private enum SleepState {
        ;
    }
    /**
     * Only the Z component (values[2]) is kept; each event immediately runs getdata.
     */
    private final SensorEventListener mGsensorListener = new SensorEventListener() {
        public void               onAccuracyChanged(Sensor sensor,int accuracy){}
        public void               onSensorChanged(SensorEvent event)
        {
            mGsensorDataZ = event.values[2];
            getdata();
        }
    };
    public SleepStatusManager(Context context) {

        if(DEBUG)Log.d();

        mContext = context;
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            LOG_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SnailSleep/Logs";
        }
        else
        {
            LOG_ROOT_PATH = mContext.getFilesDir().getAbsolutePath() + "/Logs";
        }

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mGsensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        mPowerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
    }


    /**
     * The first context passed here is kept for the life of the instance; later calls return the
     * same object and ignore their argument.
     */
    public static SleepStatusManager getInstance(Context context) {
        if(mSleepStatusManager == null) {
            mSleepStatusManager = new SleepStatusManager(context);
        }
        return mSleepStatusManager;
    }


    /**
     * The order matters: the listener starts delivering samples, the native state is reset and
     * given the start time, and then the log path is stored for stopSleep.
     */
    public void startSleep() {
        if(DEBUG)Log.d();
        mSensorManager.registerListener(mGsensorListener,
                mGsensor, SensorManager.SENSOR_DELAY_NORMAL);
        SleepStatusJni.initSleepStatus();
        issleeping = true;
        Calendar calendar = GregorianCalendar.getInstance();
        int YEAR = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so March (2) becomes 3. The parts are cast to char for
        // the native call, while the year stays an int.
        char MONTH = (char) (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1);
        char DAY_OF_MONTH = (char) calendar.get(Calendar.DAY_OF_MONTH);
        char HOUR_OF_DAY = (char) calendar.get(Calendar.HOUR_OF_DAY);
        char MINUTE = (char) calendar.get(Calendar.MINUTE);
        char SECOND = (char) calendar.get(Calendar.SECOND);
        SleepStatusJni.setStartSleep(YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND);
        startDataLog(YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY, MINUTE, SECOND);
    }

    /**
     * Stops sensor delivery without any of stopSleep's analysis or report writing.
     */
    public void unregister(){

        mSensorManager.unregisterListener(mGsensorListener);
    }

    public void stopSleep() {
        if(DEBUG)Log.d();
        mSensorManager.unregisterListener(mGsensorListener);
        issleeping = false;
        int mat_index = 0;
        // Reads the path that startDataLog stored under the key "datalogfile".
        String mGSensorLogFilepath = CacheUtils.getString(mContext,"datalogfile","");
        mGSensorLogFile = new File(mGSensorLogFilepath);
        try
        {
            // Opened with append set to false, so the file is overwritten with one text line per
            // stored datavalue row.
            FileOutputStream   mGSensorLogFileWriter = new FileOutputStream(mGSensorLogFile, false);
            ContentResolver mResolver = mContext.getContentResolver();
            // No selection is given, so every sample row in the provider is exported.
            Cursor dataCursor = mResolver.query(SleepDataEnty.CONTENT_URI,new String[]{"datavalue"},null,null,null);
            while (dataCursor.moveToNext()){
                mGSensorLogFileWriter.write((Float.toString(dataCursor.getFloat(dataCursor.getColumnIndex("datavalue"))) + "\n").getBytes());
                mGSensorLogFileWriter.flush();
            }
            dataCursor.close();
            mGSensorLogFileWriter.close();
        } catch (
                FileNotFoundException e)
        {
            e.printStackTrace();
            // If the file cannot be written, the method returns before any analysis, report row or
            // broadcast.
            return;
        } catch (
                IOException e)
        {
            e.printStackTrace();
            return;
        }
        double threshold = 0;
        try
        {
            if(mGSensorLogFile.exists())
            {
                FileInputStream is = new FileInputStream(mGSensorLogFile);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String data_str = reader.readLine();
                while (data_str != null)
                {
                    if (mat_index != 30)
                    {
                        SleepStatusJni.putGSensorSampleForThreshold(Double.parseDouble(data_str),mat_index);
                        mat_index++;
                    }else {
                        threshold = SleepStatusJni.analysisThreshold((char) 0, (char) mat_index);
                        mat_index = 0;
                        if (threshold > 0)
                        {
                            break;
                        }else {
                            SleepStatusJni.putGSensorSampleForThreshold(Double.parseDouble(data_str),mat_index);
                            mat_index++;
                        }
                    }
                    data_str = reader.readLine();
                }
                if (threshold == 0)
                {
                    // If threshold is still 0, the leftover partial block is analysed with a first
                    // argument of 1 and its length, which is 15 in the 75-line example.
                    threshold = SleepStatusJni.analysisThreshold((char)1, (char) mat_index);
                    if(DEBUG)Log.d(TAG,"threshold is " + threshold + " analysisThreshold 1 index " + mat_index);
                }
                // Rewinds the underlying stream. A fresh BufferedReader is needed because the
                // first reader has already buffered data ahead of its position.
                is.getChannel().position(0);
                BufferedReader reader_1 = new BufferedReader(new InputStreamReader(is));
                data_str = reader_1.readLine();
                while (data_str != null)
                {
                    // Second pass: every sample in the file is fed again, this time through
                    // putGSensorSample.
                    SleepStatusJni.putGSensorSample(Double.parseDouble(data_str));
                    data_str = reader_1.readLine();
                }
                reader_1.close();
            }
        }
        catch (
                IOException e)
        {
            e.printStackTrace();
        }
        // Only the end clock time is passed to the native code; the date fields of the history
        // come from the start call.
        Calendar calendar_end = GregorianCalendar.getInstance();
        char HOUR_OF_DAY_END = (char) calendar_end.get(Calendar.HOUR_OF_DAY);
        char MINUTE_END = (char) calendar_end.get(Calendar.MINUTE);
        char SECOND_END = (char) calendar_end.get(Calendar.SECOND);
        SleepStatusJni.setEndSleep(HOUR_OF_DAY_END, MINUTE_END, SECOND_END);
        // The native history bytes are parsed for the report, written to a raw file, and later
        // stored as PHONE_RAW_DATA so getSleepStatusHistoryById can parse them again.
        byte[] phoneRawData = SleepStatusJni.getSleepHistory();
        mTodaySleepStatusHistory = parseSleepHistory(phoneRawData);
        saveSleepReportRawData(phoneRawData);

        String beginDate = mTodaySleepStatusHistory.getStartSleepDateString();
        String beginTime = mTodaySleepStatusHistory.getStartSleepTimeString();
        String endTime = mTodaySleepStatusHistory.getEndSleepTimeString();
        int deepLength = mTodaySleepStatusHistory.getDeepSleepDuration();
        int lightLength = mTodaySleepStatusHistory.getLightSleepDuration();
        int wakeLength = mTodaySleepStatusHistory.getWakeDuration();
        int totalLength = mTodaySleepStatusHistory.getTotalSleepDuration();
        int realTotalLength = mTodaySleepStatusHistory.getTotalDuration();
        int sleepReportScore = mTodaySleepStatusHistory.getSleepReportScore();
        boolean isreport = true;
        String report_date = beginDate;
        // Expects "HH:mm:ss", so strTime[0] is the start hour, for example 11 for "11:23:14".
        String[] strTime = beginTime.split(":");//	11:23:14
        int	startHour = Integer.valueOf(strTime[0]);
        // Sessions that start before 06:00 are credited to the previous day. A start hour of 3
        // gives a report date one day before beginDate.
        if ( startHour < 6) {
            Date date = DateUtil.stringToSimpleDate(beginDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            cal.add(Calendar.DATE, -1);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            report_date = dateFormat.format(cal.getTime());
        }
        if(DEBUG)Log.d(TAG,"startHour " + startHour + "ReportDate " + report_date);
        ContentResolver mResolver = mContext.getContentResolver();
        // Every existing record is read. Columns 2–8 and 10 are taken by position, so this depends
        // on the provider's column order.
        Cursor cursor = mResolver.query(SleepProvideEnty.CONTENT_URI,null,null,null,null);
        List<sleepRecord> sleeplist  = new ArrayList<>();
        while (cursor.moveToNext()){
            sleepRecord sleeprecord = new sleepRecord();
            sleeprecord.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            sleeprecord.setBeginTime(cursor.getString(2));
            sleeprecord.setEndTime(cursor.getString(3));
            sleeprecord.setDeepSleepDuration(cursor.getInt(4));
            sleeprecord.setLightSleepDuration(cursor.getInt(5));
            sleeprecord.setWakeDuration(cursor.getInt(6));
            sleeprecord.setTotalSleepDuration(cursor.getInt(7));
            sleeprecord.setTotalDuration(cursor.getInt(8));
            sleeprecord.setIsPillowData(false);
            sleeprecord.setPillowRawData(cursor.getBlob(10));
            sleeplist.add(sleeprecord);
        }
        cursor.close();
        android.util.Log.e(TAG, "----------stopSleep: "+sleeplist.size() );
        if (sleeplist.size() > 0) {
            for (sleepRecord fetch : sleeplist) {
                // Every existing record whose total sleep is no longer than the new session is
                // hidden. If any existing record is longer, the new report is the one marked
                // invisible.
                if(totalLength >= fetch.getTotalSleepDuration()){
                    long id = fetch.getId();
                    ContentValues args = new ContentValues();
                    args.put("REPORT_VISIBLE", false);
                    mResolver.update(SleepProvideEnty.CONTENT_URI,args,"_id=?",new String[]{(id + "" )});
                    if(DEBUG)Log.d(TAG,"sleepDao.update " + fetch.getId() + " " + fetch.getReportVisible());
                }else {
                    isreport = false;
                }

            }
        }
        //时间过短不生成报告
        if(realTotalLength < 30){
            // This check runs after the comparison loop, so a too-short session still hides the
            // records it outranked.
            isreport = false;
        }
        ContentValues args = new ContentValues();
        args.put("BEGIN_DATE",beginDate);
        args.put("BEGIN_TIME", beginTime);
        args.put("END_TIME", endTime);
        args.put("DEEP_SLEEP_DURATION", deepLength);
        args.put("LIGHT_SLEEP_DURATION", lightLength);
        args.put("WAKE_DURATION", wakeLength);
        args.put("TOTAL_SLEEP_DURATION", totalLength);
        args.put("TOTAL_DURATION", realTotalLength);
        args.put("IS_PILLOW_DATA", false);
        args.put("PHONE_RAW_DATA",phoneRawData);
        args.put("SCORE", sleepReportScore);
        args.put("REPORT_VISIBLE", isreport);
        args.put("REPORT_DATE", report_date);

        // The insert returns the new row's URI. Removing the provider's record prefix leaves the
        // row id, which is parsed as a long for the "Id" extra.
        String uristring = mResolver.insert(SleepProvideEnty.CONTENT_URI,args).toString();
        String ID = uristring.replace("content://com.brararen.idream.provider/sleepRecord/","");
        Intent intent = new Intent(mContext, SleepAnalysisActivity.class);
        // Needed because mContext may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("Id", Long.parseLong(ID));
        mContext.startActivity(intent);
        Intent broasintent = new Intent();
        broasintent.setAction("reported");
        mContext.sendBroadcast(broasintent);
        android.util.Log.d(TAG, "stopSleep: reported");
        notifyDatabaseChanged();
    }

    /**
     * Calls each registered listener while holding the list lock.
     */
    public void notifyDatabaseChanged() {
        synchronized (mDatabaseListeners) {
            for (GreenDaoDBListener gd : mDatabaseListeners) {
                gd.onDatabaseChanged();
            }
        }
    }

    /**
     * Looks up the record through the DAO and re-parses its PHONE_RAW_DATA, the same bytes
     * stopSleep inserted.
     */
    public SleepStatusHistory getSleepStatusHistoryById(Long id){
        sleepRecord fetch = SleepDaoFactory.sleepDao.queryBuilder().where(sleepRecordDao.Properties.Id.eq(id)).unique();
        byte[] rawdata = fetch.getPhoneRawData();
        SleepStatusHistory sleepStatusHistory = parseSleepHistory(rawdata);
        return sleepStatusHistory;
    }

    /**
     * Each item is 4 bytes: hour, minute, second and status, each read as an unsigned value 0–255.
     */
    private SleepStatusItem parseSleepStatusItem(byte[] bytes) {
        SleepStatusItem tmp = new SleepStatusItem();
        tmp.mStartHour = bytes[0] & 0xff;
        tmp.mStartMin =bytes[1] & 0xff;
        tmp.mStartSec =bytes[2] & 0xff;
        tmp.mSleepStatus =  bytes[3] & 0xff;
        return tmp;
    }

    /**
     * Layout: bytes 0–3 hold the year as a little-endian int and bytes 4 and 5 hold the month and
     * day. The last 8 bytes hold the start and end slot indices as little-endian ints. Slot i of a
     * 240-slot ring is stored at bytes 8+4i to 8+4i+3.
     */
    private SleepStatusHistory parseSleepHistory(byte[] history)  {
        int history_size = history.length;
        int year = ((history[3] & 0xff) << 24) | ((history[2] & 0xff) << 16)|
                ((history[1] & 0xff) << 8) | (history[0] & 0xff);
        int month = history[4] & 0xff;
        int day = history[5] & 0xff;
        int start_pointer =  (history[history_size - 5] & 0xff) << 24 | (history[history_size - 6] & 0xff) << 16
                | (history[history_size - 7] & 0xff) << 8 | (history[history_size - 8] & 0xff);
        int end_pointer  =  (history[history_size - 1] & 0xff) << 24 | (history[history_size - 2] & 0xff) << 16
                | (history[history_size - 3] & 0xff) << 8 | (history[history_size - 4] & 0xff);
        SleepStatusHistory sleepStatusHistory = new SleepStatusHistory(year, month, day,start_pointer,end_pointer);
        ArrayList<SleepStatusItem> list = new ArrayList<SleepStatusItem>();
        // A wrapped ring reads from start through slot 239, then from 0 up to but excluding end.
        // With start 230 and end 3 this gives 10 + 3 = 13 items. Otherwise the range start..end is
        // inclusive, so start 2 and end 5 give 4 items.
        if(start_pointer > end_pointer) {
            for(int i = start_pointer; i < 240; i++) {
                byte[] tmp = {history[8 + 4 * i], history[8 + 4 * i + 1], history[8 + 4 * i + 2], history[8 + 4 * i + 3]};
                list.add(parseSleepStatusItem(tmp));
            }
            for(int i = 0; i < end_pointer; i++) {
                byte[] tmp = {history[8 + 4 * i], history[8 + 4 * i + 1], history[8 + 4 * i + 2], history[8 + 4 * i + 3]};
                list.add(parseSleepStatusItem(tmp));
            }
        } else {
            for(int i = start_pointer; i <= end_pointer; i++) {
                byte[] tmp = {history[8 + 4 * i], history[8 + 4 * i + 1], history[8 + 4 * i + 2], history[8 + 4 * i + 3]};
                list.add(parseSleepStatusItem(tmp));
            }
        }
        sleepStatusHistory.setSleepStatusItemList(list);
        return sleepStatusHistory;
    }
    /**
     * Callback invoked by notifyDatabaseChanged after stopSleep inserts a report.
     */
    public interface GreenDaoDBListener {
        public void onDatabaseChanged();
    }
    /**
     * dbListener must not be null, because its toString is logged first. The same listener can be
     * added more than once.
     */
    public void registerListener(GreenDaoDBListener dbListener) {
        Log.d(TAG,"registerListener " + dbListener.toString());
        synchronized (mDatabaseListeners) {
            mDatabaseListeners.add(dbListener);
        }
    }

    /**
     * Removes a single occurrence of the listener.
     */
    public void unregisterListener(GreenDaoDBListener dbListener) {
        Log.d(TAG,"unregisterListener " + dbListener.toString());
        synchronized (mDatabaseListeners) {
            mDatabaseListeners.remove(dbListener);
        }
    }

    /**
     * Only computes and stores the file path and creates the directory; stopSleep creates the file
     * itself. Parts are not zero-padded, so month 3, day 7 and 23:05:09 give the suffix
     * "-3-7-23-5-9" after the year.
     */
    private void startDataLog(int year,int monthOfyear,int dayOfMonth,int hourOfDay, int minute, int second) {
        if(SAVE_DATA) {
            mCurrentLogTime = year + "-" + monthOfyear + "-" + dayOfMonth + "-" + hourOfDay + "-" + minute + "-" + second;
            File path = new File(LOG_ROOT_PATH);
            if(!path.exists())
                path.mkdirs();
            String SensorDataFileName = LOG_ROOT_PATH + "/SnailSleep-GSensorData-" + mCurrentLogTime + ".log";
            CacheUtils.putString(mContext,"datalogfile",SensorDataFileName);
        }
    }

    /**
     * Writes the bytes only when the file does not already exist, so an existing file with the
     * same session time suffix is left unchanged.
     */
    private void saveSleepReportRawData(byte[] data) {
        if(DEBUG)Log.d();
        File path = new File(LOG_ROOT_PATH);
        if(!path.exists())
            path.mkdirs();
        String sleepReportRawDataFileName = LOG_ROOT_PATH + "/SnailSleep-SleepReport-" + mCurrentLogTime + ".raw";

        File SleepReportRawFile = new File(sleepReportRawDataFileName);
        try
        {
            if(!SleepReportRawFile.exists()) {
                if(SleepReportRawFile.createNewFile()) {
                    try
                    {
                        FileOutputStream mSleepReportLogFileWriter = new FileOutputStream(SleepReportRawFile,false);
                        mSleepReportLogFileWriter.write(data);
                        mSleepReportLogFileWriter.flush();
                        mSleepReportLogFileWriter.close();
                        if(DEBUG)Log.d(TAG,"Saved sleepReportRawDataFile " + sleepReportRawDataFileName);
                    } catch (
                            FileNotFoundException e)
                    {
                        e.printStackTrace();
                    } catch (
                            IOException e)
                    {
                        e.printStackTrace();
                    }

                }
            }

        } catch (
                IOException e)
        {
            e.printStackTrace();
        }

    }



    /**
     * Groups non-zero readings by wall-clock second. When the second changes, it stores two rows
     * for the previous second: the first reading and the reading at index floor(n/2). For readings
     * 0.5;0.7;0.9, n is 3 and mid is 1, so the values 0.5 and 0.7 are stored. A single reading is
     * stored twice.
     */
    public void getdata(){
        try {
            if (mGsensorDataZ != 0) {
                // Formatting to whole seconds lets string equality decide whether a reading
                // belongs to the current second.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String currenttime = sdf.format(System.currentTimeMillis());
                if (pretime.equals("")) {
                    pretime = currenttime;
                }
                if (currenttime.equals(pretime)) {
                    if (sb == null) sb = new StringBuilder();
                    sb.append(mGsensorDataZ + ";");
                } else {
                    if (sb != null && sb.length() != 0) {
                        String sbstring = sb.toString();
                        // The trailing ";" produces no empty last element with split, so size
                        // counts only the readings.
                        String[] sbarray = sbstring.split(";");
                        float size = sbarray.length;
                        float data1 = Float.parseFloat(sbarray[0]);
                        float data2 = 0.0f;
                        if (size == 1) {
                            data2 = Float.parseFloat(sbarray[0]);
                        } else {
                            int mid =(int)Math.floor(size/2);
                            data2 = Float.parseFloat(sbarray[mid]);
                        }
                        ContentValues args1 = new ContentValues();
                        // Both rows carry pretime, the second the readings came from.
                        args1.put("time", pretime);
                        args1.put("datavalue", data1);

                        ContentValues args2 = new ContentValues();
                        args2.put("time", pretime);
                        args2.put("datavalue", data2);

                        ContentResolver mcr = mContext.getContentResolver();
                        mcr.insert(SleepDataEnty.CONTENT_URI, args1);
                        mcr.insert(SleepDataEnty.CONTENT_URI,args2);
                        Log.d(TAG, "mGSensorLogFileWriter-ui readalldata " + sbstring + " size=" + size + " TimeStamp " + currenttime);
                        Log.d(TAG, "mGSensorLogFileWriter-ui write " + Float.toString(data1) + " TimeStamp " + currenttime);
                        Log.d(TAG, "mGSensorLogFileWriter-ui write " + Float.toString(data2) + " TimeStamp " + currenttime);
                        // The reading that arrived in the new second is not appended here, so the
                        // next buffer starts with the following event.
                        pretime = currenttime;
                        sb = null;
                    } else {
                        pretime = currenttime;
                        sb = null;
                    }
                }
            }
        }catch (Exception e){
            // Any exception, including a parse failure, is printed and swallowed so it never
            // leaves the sensor callback.
            e.printStackTrace();
        }
    }

}
