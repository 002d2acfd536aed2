package com.brararen.idream.SleepManage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.FileUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.MonitorTemp;
import com.brararen.idream.data.db.model.SleepStatus;
import com.brararen.idream.data.db.dbhelper.MonitorTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.provider.SleepProvideEnty;
import com.brararen.idream.provider.SleepStatusEnty;
import com.brararen.idream.provider.StatusTempProvideEnty;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.AlarmManager.AlarmServiceBroadcastReciever;
import com.brararen.idream.Myutils.CacheUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SleepStatusManager {
    private static final String TAG = "SleepStatusManager";
    public static File mGSensorDataFile;
    private static SleepStatusManager mSleepStatusManager;
    private static final boolean DEBUG = SnailApplication.DEBUG;
    public boolean issleeping = false;
    public static boolean hasData = false;
    Context mContext;
    /* sensor data */
    private SensorManager mSensorManager;
    private Sensor mGsensor;
    long pretime = 0;
    long currenttime = 0;
    StringBuilder sb = null;
    long startSleepTime = 0;
    boolean direction = true;
    DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private String GSENSOR_DATA_PATH;
    /**
     * g-sensor的Z轴数据
     */
    private float mGsensorDataZ;
    private int datacount = 0;
    private float[] gsensorDataTemp = new float[30];
    boolean printPid = true;

    public SleepStatusManager(Context context) {
        this.mContext = context.getApplicationContext();
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mGsensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// TYPE_ACCELEROMETER
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sleepStartTime = "0";
        ContentResolver resolver = context.getContentResolver();

        Cursor getcursor = resolver.query(StatusTempProvideEnty.CONTENT_URI, null,
                null, null, null);
        while (getcursor.moveToNext()) {
            String NAME = getcursor.getString(getcursor.getColumnIndex("NAME"));
            String STATUS = getcursor.getString(getcursor.getColumnIndex("STATUS"));
            switch (NAME) {
                case "START_SLEEP_TIME": {
                    sleepStartTime = STATUS;
                    break;
                }
                case "Alarm": {
                    SleepService.alarmTime = Long.parseLong(STATUS);
                    break;
                }
                case "SmartAlarm": {
                    SleepService.smartAlarmTime = Long.parseLong(STATUS);
                    break;
                }
            }
        }
        getcursor.close();
        try {
            startSleepTime = simpleDateFormat.parse(sleepStartTime).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用单例模式保证SleepStatusManager 只存在一个实例
     *
     * @param context 上下文
     * @return SleepStatusManager的实例
     */
    public static SleepStatusManager getInstance(Context context) {
        if (mSleepStatusManager == null) mSleepStatusManager = new SleepStatusManager(context);
        return mSleepStatusManager;
    }


    /**
     * 获取用户当天的临界值
     *
     * @param mContext 上下文
     * @return 用户当天的临界值
     */
    public static float getThreadHold(Context mContext) {

        List<MonitorTemp> monitorTemps = SleepDaoFactory.monitorTempDao.queryBuilder().list();
        StringBuilder stringBuilder = new StringBuilder();
        for (int x = 0; x < monitorTemps.size(); x++) {
            MonitorTemp monitorTemp = monitorTemps.get(x);
            stringBuilder.append(monitorTemp.getDatavalue() + "\n");
        }
        String filename = SnailApplication.LOG_PATH + "/" + System.currentTimeMillis() + ".txt";
        FileUtils.writeFile(new String(stringBuilder), filename, true);

        int i = 0;
        int dataFrames = 1;
        float threshold = 0f;
        int max = monitorTemps.size() / 30;
        for (int j = 0; j < monitorTemps.size(); j++) {
            MonitorTemp monitorTemp = monitorTemps.get(j);
            if (i == 30) {
                if (dataFrames == max)
                    threshold = SleepStatusJni.analysisThreshold('\u0001', sensorData);
                else {
                    threshold = SleepStatusJni.analysisThreshold('\u0000', sensorData);
                    dataFrames++;
                }
                i = 0;
                if (threshold > 0f) return threshold;
            }

            sensorData[i] = monitorTemp.getDatavalue();
            i++;
        }
        if (i == 30) threshold = SleepStatusJni.analysisThreshold('\u0001', sensorData);

        return threshold;
    }

    /**
     * 将g-sensor的数据按时间补齐后写入文件
     *
     * @param mContext 上下文
     * @return 包含数据数量、文件名和未检测时长的json对象
     */
    public static JSONObject saveData(Context mContext) {
        Log.d("开始将数据写入文件");
        List<MonitorTemp> monitorTemps = SleepDaoFactory.monitorTempDao.queryBuilder().orderAsc(MonitorTempDao.Properties.Time).list();
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        long preTime = 0;
        Log.d("总数据数量：" + monitorTemps.size());
        for (int x = 0; x < monitorTemps.size(); x++) {
            MonitorTemp monitorTemp = monitorTemps.get(x);
            long currentTime = monitorTemp.getTime().getTime() / 1000;
            if (currentTime - preTime > 1 && currentTime - preTime < 100) {
                for (int i = 1; i < currentTime - preTime; i++) {
                    stringBuilder.append(monitorTemp.getDatavalue() + "\n");
                    stringBuilder.append(monitorTemp.getDatavalue() + "\n");
                    count += 2;
                }
                stringBuilder.append(monitorTemp.getDatavalue() + "\n");
                count++;
            } else if (currentTime - preTime >= 100 && preTime != 0) {
                for (int i = 1; i < currentTime - preTime; i++) {
                    stringBuilder.append("100" + "\n");
                    stringBuilder.append("100" + "\n");
                    count += 2;
                }
                stringBuilder.append(monitorTemp.getDatavalue() + "\n");
                count++;
            } else {
                stringBuilder.append(monitorTemp.getDatavalue() + "\n");
                count++;
            }
            preTime = currentTime;
        }
        String filename = SnailApplication.LOG_PATH + "/original_" + DateUtil.dateToString(System.currentTimeMillis()) + ".log";
        File LogFilePath = new File(SnailApplication.LOG_PATH);
        if (!LogFilePath.exists()) LogFilePath.mkdirs();
        FileUtils.writeFile(new String(stringBuilder), filename, true);
        JSONObject result = new JSONObject();
        try {
            result.put("dataCount", count);
            result.put("fileName", filename);
            result.put("undetectedDuration", count - monitorTemps.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("写入完成准备返回result：" + result.toString());
        return result;
    }

    /**
     * 将数据库中的g-sensor数据按帧送入算法，用于生成报表
     *
     * @param mContext 上下文
     */
    public static void putDataForReport(Context mContext) {
        int i = 0;
        int dataFrames = 0;
        List<MonitorTemp> monitorTemps = SleepDaoFactory.monitorTempDao.queryBuilder().list();
        int max = monitorTemps.size() / 30 - 1;
        for (int j = 0; j < monitorTemps.size(); j++) {
            MonitorTemp monitorTemp = monitorTemps.get(j);
            if (i == 30) {
                if (dataFrames > max) break;
                SleepStatusJni.handleGSensorFrame(sensorData);
                dataFrames++;
                i = 0;
            }
            sensorData[i] = monitorTemp.getDatavalue();
            i++;
        }
        if (i == 30) SleepStatusJni.handleGSensorFrame(sensorData);
    }

    /**
     * 开始睡眠的程序
     */
    public void startSleep() {
        Log.d("test", "注册");
        mSensorManager.registerListener(mGsensorListener, mGsensor, SensorManager.SENSOR_DELAY_NORMAL);
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = resolver.query(SleepProvideEnty.CONTENT_URI, null, null, null, null);
        float threadhold = (float) 0.00006;
        while (cursor.moveToNext()) {
            threadhold = cursor.getFloat(cursor.getColumnIndex("LIGHT_TO_DEEP_LIMIT"));
        }
        if (threadhold == 0) threadhold = (float) 0.00006;
        cursor.close();
        Log.d(TAG, "睡眠过程中使用的threadhold: " + threadhold);
        issleeping = true;
        ContentResolver curentstatus = mContext.getContentResolver();
        String dataFileName = DateUtil.dateToString(System.currentTimeMillis());
        GSENSOR_DATA_PATH = SnailApplication.DATA_PATH + "/" + dataFileName;
        mGSensorDataFile = new File(GSENSOR_DATA_PATH);
        ContentValues values = new ContentValues();
        values.put("NAME", "GSENSOR_DATA_PATH");
        values.put("STATUS", GSENSOR_DATA_PATH);
        curentstatus.insert(StatusTempProvideEnty.CONTENT_URI, values);
        Cursor getcursor = resolver.query(SleepStatusEnty.CONTENT_URI, null, null, null, null);
        int status = 3;
        int count = 0;
        int light_sleep_count = 0;
        while (getcursor.moveToNext()) {
            status = getcursor.getInt(getcursor.getColumnIndex("STATUS"));
            count = getcursor.getInt(getcursor.getColumnIndex("SLEEP_COUNT"));
            light_sleep_count = getcursor.getInt(getcursor.getColumnIndex("LIGHT_SLEEP_COUNT"));
        }
        getcursor.close();
        Log.d(TAG, "记录现场\nstatus:" + status + "\ncount:" + count + "\nlight_sleep_count:" + light_sleep_count);
        // startSleepTime is in seconds
        SleepStatusJni.setStartSleep(
                DateUtil.dateToString("yyyy:MM:dd:HH:mm:ss", new Date(startSleepTime * 1000L)),
                (char) status,
                count,
                light_sleep_count,
                0F, threadhold, 0F);
    }

    /**
     * 重启睡眠过程中的g-sensor监听
     */
    public void restart() {
        if (issleeping) {
            mSensorManager.unregisterListener(mGsensorListener);
            mSensorManager.registerListener(mGsensorListener, mGsensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 停止睡眠计算结束SleepStatusManager
     */
    public void stopSleep() {
        Log.d("结束睡眠");
        mSensorManager.unregisterListener(mGsensorListener);
        issleeping = false;
        mSleepStatusManager = null;
    }

    public void getdata() {
        try {
            if (mGsensorDataZ != 0) {
                currenttime = System.currentTimeMillis() / 1000;
                if (pretime == 0) pretime = currenttime;
                if (currenttime == pretime)
                    if (sb == null) {
                        sb = new StringBuilder();
                        sb.append(mGsensorDataZ + ";");
                    } else sb.append(mGsensorDataZ + ";");
                else if (sb != null && sb.length() != 0) {
                    String[] sbarray = sb.toString().split(";");
                    float size = sbarray.length;
                    float data1 = Float.parseFloat(sbarray[0]) / 9.8f;
                    float data2;
                    if (size == 1) data2 = Float.parseFloat(sbarray[0]) / 9.8f;
                    else {
                        int mid = (int) Math.floor(size / 2);
                        data2 = Float.parseFloat(sbarray[mid]) / 9.8f;
                    }
                    MonitorTemp monitorTemp1 = new MonitorTemp(new Date(pretime * 1000),
                            Float.valueOf(data1));
                    MonitorTemp monitorTemp2 = new MonitorTemp(new Date(pretime * 1000),
                            Float.valueOf(data2));
                    SleepDaoFactory.monitorTempDao.insert(monitorTemp1);
                    SleepDaoFactory.monitorTempDao.insert(monitorTemp2);
                    gsensorDataTemp[datacount++] = data1;
                    gsensorDataTemp[datacount++] = data2;
                    if (datacount == gsensorDataTemp.length) {
                        datacount = 0;
                        putGsensorData(gsensorDataTemp);
                    }
                    pretime = currenttime;
                    sb.delete(0, sb.length());
                } else {
                    pretime = currenttime;
                    sb.delete(0, sb.length());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将30个g-sensor数据发送到算法层进行计算
     */
    private void putGsensorData(float[] gsensordatas) {
        Log.d("将原始体动数据发送到算法进行计算调用");
        SleepStatusJni.handleGSensorFrame(gsensordatas);
        String currentStatus = SleepStatusJni.getCurrentSleepStatus();
        Log.d("SleepStatusManager", "算法返回的当前睡眠状态字符串" + currentStatus);
        long current = System.currentTimeMillis();
        if (current > SleepService.alarmTime && Math.abs(current - SleepService.alarmTime) < 17000
                && !AlarmServiceBroadcastReciever.isWorked("com.brararen.idream.AlarmManager.AlarmNoiseService")) {
            Intent AlarmIntent = new Intent(mContext, AlarmServiceBroadcastReciever.class);
            AlarmIntent.putExtra("AlarmType", 0);
            mContext.sendBroadcast(AlarmIntent);
            Log.d("发送闹钟广播，alarmTime：" + SleepService.alarmTime + ";current:" + current);
        }
        if (current > SleepService.smartAlarmTime && Math.abs(current - SleepService.smartAlarmTime) < 17000
                && !AlarmServiceBroadcastReciever.isWorked("com.brararen.idream.service.AlarmService")) {
            Intent AlarmIntent = new Intent(mContext, AlarmServiceBroadcastReciever.class);
            AlarmIntent.putExtra("AlarmType", 1);
            mContext.sendBroadcast(AlarmIntent);
            Log.d("发送闹钟广播，alarmTime：" + SleepService.alarmTime + ";current:" + current);
        }
        if (current > CacheUtils.getLong(mContext, "XIAOSHUI_TIME", 0) && Math.abs(current - CacheUtils.getLong(mContext, "XIAOSHUI_TIME", 0)) < 17000
                && !AlarmServiceBroadcastReciever.isWorked("com.brararen.idream.AlarmManager.AlarmNoiseService")) {
            Intent AlarmIntent = new Intent(mContext, AlarmServiceBroadcastReciever.class);
            AlarmIntent.putExtra("AlarmType", 2);
            mContext.sendBroadcast(AlarmIntent);
            Log.d("发送闹钟广播，alarmTime：" + SleepService.alarmTime + ";current:" + current);
        }
        try {
            JSONObject statusJson = new JSONObject(currentStatus);
            int currentState = statusJson.getInt("SleepStatus");
            int lightSleepCount = statusJson.getInt("LightSleepCount");
            int sleepCount = statusJson.getInt("SleepCount");
            SleepStatus sleepStatus = new SleepStatus();
            sleepStatus.setTime(System.currentTimeMillis());
            sleepStatus.setStatus(currentState);
            sleepStatus.setLightSleepCount(lightSleepCount);
            sleepStatus.setSleepCount(sleepCount);
            SleepDaoFactory.sleepStatusDao.insert(sleepStatus);
            Intent currentStatusIntent = new Intent("com.brararen.idream.SleepManage.CurrentStatus");
            currentStatusIntent.putExtra("CurrentStatus", currentState);
            mContext.sendBroadcast(currentStatusIntent);
            Intent peroidIntent = new Intent("com.brararen.idream.SleepManage.PEROID_TIME");
            mContext.sendBroadcast(peroidIntent);
            SnailApplication.currentStatus = currentState;
            if (DEBUG) {
                android.util.Log.d("SleepStatusManager", "Current State:" + currentState);
                android.util.Log.d("SleepStatusManager", "LightSleep Count:" + lightSleepCount);
                android.util.Log.d("SleepStatusManager", "Sleep Count:" + sleepCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static float[] sensorData = new float[30];

    private final SensorEventListener mGsensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log.d("g-sensor采集精度发生变化");
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (printPid) {
                printPid = false;
                Log.d("线程ID：" + Thread.currentThread().getId() + "线程名：" + Thread.currentThread().getName());
            }
            hasData = true;
            mGsensorDataZ = event.values[2];
            if (issleeping) getdata();
            else if (mSensorManager != null)
                mSensorManager.unregisterListener(mGsensorListener);
        }
    };
}
