/*
 * Presenter for the main pager. It turns bedtime-dial input into an expected-sleep readout and
 * saves the chosen bedtime reminder and alarm, sending the alarm to an S2 pillow over Bluetooth
 * when one is in use. It starts a sleep session in app, S1 or S2 mode based on the MODE_STATE and
 * BING_DEVICE_MODEL preferences, and stores recording results as dreamRecord rows. It also sends a
 * bed-session analytics event and loads membership and challenge data over the network. The
 * sleepTime and alarmTime arrays are shared between the selector callbacks: change and drag
 * callbacks write them, and onReset saves whatever the last of those stored.
 */
package com.brararen.idream.ui.main.fragment.main_pager;

import android.content.Intent;
import android.os.Build;

import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.dbhelper.UserMemerDao;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.UserMemer;
import com.brararen.idream.data.db.model.dreamRecord;
import com.brararen.idream.data.network.HttpClient;
import com.brararen.idream.data.network.HttpRequestParamsSign;
import com.brararen.idream.data.network.HttpUrlConfig;
import com.brararen.idream.data.network.RetrofitUtil;
import com.brararen.idream.data.network.StringConverterFactory;
import com.brararen.idream.service.SleepService;
import com.brararen.idream.ui.base.BasePresenter;
import com.brararen.idream.ui.base.LifecycleEvent;
import com.brararen.idream.ui.challenge.BaseRequestObserver;
import com.brararen.idream.ui.pillow.CommandSender;
import com.brararen.idream.ui.pillow.PillowCommands;
import com.brararen.idream.ui.widget.timeSelector.listener.SelectionListener;
import com.brararen.idream.snailsleep_sdk.api.SleepCallback;
import com.brararen.idream.snailsleep_sdk.api.SleepSessionManager;
import com.brararen.idream.utils.AlarmUtils;
import com.brararen.idream.utils.AnalyticsTracker;
import com.brararen.idream.utils.BluetoothManage.BluetoothEvent;
import com.brararen.idream.utils.BluetoothManage.BluetoothEventType;
import com.brararen.idream.utils.DateTools;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.LoginUtils;
import com.brararen.idream.utils.NextAlarmHelper;
import com.brararen.idream.utils.NotificationHelper;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.convert.SleepReportConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.DaoException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no view state of its own beyond the dial values and start hour below; everything else is
 * read from preferences, the DAO factory or the view on each call.
 */
public class MainPagerPresenter extends BasePresenter<MainPagerView> {

    public MainPagerPresenter(MainPagerView view) {
        super(view);
    }

    /**
     * Each array is {hour, minute}. onStartChanged and onEndChanged overwrite the elements in
     * place, while onStartDrag swaps in new arrays from floatToTime; onReset reads both.
     */
    int[] sleepTime = new int[2];
    int[] alarmTime = new int[2];
    /**
     * Local hour of day when an S1 or S2 session starts, also saved as START_SLEEP_OCLOCK_TIME.
     */
    int startSleepHour;
    /**
     * 将浮点型的角度值转换为“时”、“分”
     */
    private int[] floatToTime(float angle) {
        // Each unit of angle counts as two minutes, so a full 360 is 720 minutes. For example,
        // 195.5 gives 391 minutes, which floatToTime returns as {6, 31}.
        float minute = (1440 * angle) / 720;
        // Hours come from floor division by 60 and minutes from the remainder. For a non-negative
        // angle this yields hours 0 to 12 and minutes 0 to 59.
        return new int[]{(int) Math.floor(minute / 60), (int) Math.floor(minute % 60)};
    }
    //计算最近的闹钟是哪天的
    public int[] calcNextAlarmDay(int startHour, int startMinute, int endHour, int endMinute) {
        // Returns {hours, minutes, dayOfWeek} for the gap from the start time to the end time. If
        // the next alarm does not repeat on the chosen weekday, it returns {-1, -1, dayOfWeek}. A
        // missing next alarm leaves days empty, so that case always takes the -1 branch.
        Alarms nextAlarm = NextAlarmHelper.getNextAlarm();
        String days = "";
        // Plain minute difference within one day; negative when the end time is earlier on the
        // clock than the start time.
        int difTime = endHour * 60 + endMinute - startHour * 60 - startMinute;
        int day;
        int calendarDay;
        Calendar calendar = Calendar.getInstance();
        calendarDay = calendar.get(Calendar.DAY_OF_WEEK);
        // The calendar is moved one day ahead only after today's DAY_OF_WEEK is read. From here on
        // it represents tomorrow, used when the end time wraps past midnight.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        if (nextAlarm != null) {
            days = nextAlarm.getDaysofweek();
        }
        // Wrap-around case. Start 23:10 and end 07:30 give 450 - 1390 = -940, plus 1440 = 500
        // minutes, so the result is 8 h 20 min on tomorrow's weekday.
        if (difTime < 0) {
            difTime += 1440;
            day = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), and the check is a substring match of
            // that digit inside the alarm's daysofweek string.
            if (!days.contains("" + day)) {
                return new int[]{-1, -1, day};
            }
        } else {
            day = calendarDay;
            if (!days.contains("" + day)) {
                return new int[]{-1, -1, day};
            }
        }
        // Splits the minute gap back into hours and the minute remainder, e.g. 500 becomes {8,
        // 20}.
        return new int[]{difTime / 60, difTime % 60, day};
    }

    /**
     * Callbacks from the time selector dial. They only update the expected-time label and the
     * shared arrays until onReset saves them.
     */
    public SelectionListener timeSelectorListener = new SelectionListener() {
        @Override
        public void onStartChanged(int startHour, int startMinute, int endHour, int endMinute) {
            LogUtils.debug("早睡提醒时间变化为:" + startHour + ":" + startMinute);

            // Stores the new values without refreshing the view; the expected-time label is
            // recomputed only in onEndChanged and onStartDrag.
            sleepTime[0] = startHour;
            sleepTime[1] = startMinute;
            alarmTime[0] = endHour;
            alarmTime[1] = endMinute;

        }

        @Override
        public void onEndChanged(int startHour, int startMinute, int endHour, int endMinute) {
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            // Expected sleep is measured from the current clock time to the alarm, not from the
            // chosen bedtime.
            int[] dif = calcNextAlarmDay(currentHour, currentMinute, endHour, endMinute);

            String[] weekdays = view.getActivityContext().getResources().getStringArray(R.array.weekdays);
            Alarms nextAlarm = NextAlarmHelper.getNextAlarm();

            boolean alarmEnable = nextAlarm != null && nextAlarm.getEnable() == 1;
            // dif[2] is a DAY_OF_WEEK value from 1 to 7, so the weekdays resource is indexed from
            // 0 and must hold seven entries in that order. The label shows as enabled only when a
            // next alarm exists with enable set to 1.
            view.setExpectTime(alarmEnable, weekdays[dif[2] - 1], dif[0], dif[1]);

            sleepTime[0] = startHour;
            sleepTime[1] = startMinute;
            alarmTime[0] = endHour;
            alarmTime[1] = endMinute;
        }

        @Override
        public void onStartDrag(float startAngle, float endAngle) {
            // Converts both dial angles before computing the readout, so alarmTime here already
            // holds the dragged end time.
            sleepTime = floatToTime(startAngle);
            alarmTime = floatToTime(endAngle);
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            int[] dif = calcNextAlarmDay(currentHour, currentMinute, alarmTime[0], alarmTime[1]);

            String[] weekdays = view.getActivityContext().getResources().getStringArray(R.array.weekdays);
            Alarms nextAlarm = NextAlarmHelper.getNextAlarm();

            boolean alarmEnable = nextAlarm != null && nextAlarm.getEnable() == 1;
            view.setExpectTime(alarmEnable, weekdays[dif[2] - 1], dif[0], dif[1]);
        }

        @Override
        public void onEndDrag(float startAngle, float endAngle) {
        }

        @Override
        public void onReset() {
            LogUtils.debug("滑动设置时间完成，时间为:\n早睡时间：" + sleepTime[0] + ":" + sleepTime[1] + "\n闹钟时间：" + alarmTime[0] + ":" + alarmTime[1]);

            // Saves the last stored dial values. A DaoException at any step skips everything after
            // it, so a failed reminder update also leaves the alarm and pillow unchanged.
            try {
                // Only the first reminder row is edited; with no row, the reminder save and
                // rescheduling are skipped.
                RemindTime remindTime = SleepDaoFactory.remindTimeDao.queryBuilder().limit(1).unique();
                if (remindTime != null) {
                    // Saved without zero padding, e.g. hour 22 and minute 5 become "22:5", unlike
                    // the alarm format below.
                    remindTime.setTime(sleepTime[0] + ":" + sleepTime[1]);

                    SleepDaoFactory.remindTimeDao.update(remindTime);
                    //更新提醒
                    NotificationHelper.scheduleRemindAlarms(view.getActivityContext());
                }
                Alarms nextAlarm = NextAlarmHelper.getNextAlarm();
                if (nextAlarm != null) {

                    // Zero-padded to two digits per part, e.g. {7, 5} becomes "07:05".
                    String string = DateUtils2.padTwoDigits(alarmTime[0] + "") + ":" + DateUtils2.padTwoDigits(alarmTime[1] + "");
                    nextAlarm.setAlarmtime(string);

                    SleepDaoFactory.alarmsDao.update(nextAlarm);

                    String deviceModel = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                    int modeState = PrefsUtils.getInt("MODE_STATE", 1);
                    // The pillow copy is sent only in pillow mode (MODE_STATE 2) with an S2 model
                    // and a bound device; otherwise only the database row changes.
                    if (modeState == 2 && deviceModel.equals("S2")) {
                        if (SnailSleepApplication.isDeviceBound) {//在S2枕头模式且枕头连接上时，闹钟的修改同步到枕头的闹钟
                            int[] time = DateUtils2.parseHourMinute(nextAlarm.getAlarmtime());
                            String weekdays = nextAlarm.getDaysofweek();
                            int weekdayMask = DateTools.weekdaysToBitmask(weekdays);
                            int smartTime = nextAlarm.getSmarttime();
                            int reserved = 0;
                            // Packet is the setRtcAlarmTime command bytes followed by seven bytes:
                            // a fixed marker, hour, minute, a zero, the weekday bitmask, the
                            // smart-alarm time and a trailing zero. Each value is narrowed to one
                            // byte, keeping only its low eight bits.
                            ByteBuffer alarmBuffer = ByteBuffer.allocate(PillowCommands.setRtcAlarmTime.length + 7)
                                .put(PillowCommands.setRtcAlarmTime)
                                .put((byte) -127)
                                .put((byte) time[0])//闹钟时间（小时）
                                .put((byte) time[1])//闹钟时间（分钟）
                                .put((byte) 0)//保留位，传0
                                .put((byte) weekdayMask)//星期信息
                                .put((byte) smartTime)//智能闹钟时间
                                .put((byte) reserved);//预留字节，传0
                            CommandSender.getInstance();
                            // The hour and minute are re-parsed from the string just saved, so the
                            // pillow gets the same time as the database.
                            CommandSender.sendPacket(alarmBuffer.array());
                        }
                    }
                }
            } catch (DaoException e) {
                // Errors are only logged; the dial keeps its position even though nothing was
                // saved.
                e.printStackTrace();
            }
        }
    };


    /**
     * Pushes the first reminder row and the first alarm row to the view. Each enable flag is true
     * only when the stored value is 1.
     */
    public void refreshClockTimes() {
        int hour;
        int minute;
        int[] realTime;
        boolean sLeepEnable = false;
        boolean alarmEnable;
        List<RemindTime> remindTimes;
        List<Alarms> alarms;
        remindTimes = SleepDaoFactory.remindTimeDao.loadAll();
        // -1 marks an absent time for the view when the table is empty; the enable flag stays
        // false in that case.
        hour = -1;
        minute = -1;
        if (remindTimes != null && remindTimes.size() > 0) {
            RemindTime time = remindTimes.get(0);
            realTime = DateUtils2.parseHourMinute(time.getTime());
            hour = realTime[0];
            minute = realTime[1];
            sLeepEnable = time.getEnable() == 1;
        }

        alarmEnable = false;
        int ahour = -1;
        int aminute = -1;
        alarms = SleepDaoFactory.alarmsDao.loadAll();
        if (alarms != null && alarms.size() > 0) {
            Alarms alarms1 = alarms.get(0);
            realTime = DateUtils2.parseHourMinute(alarms1.getAlarmtime());
            ahour = realTime[0];
            aminute = realTime[1];
            alarmEnable = alarms1.getEnable() == 1;
        }
        view.setClockTime(sLeepEnable, alarmEnable, hour, minute, ahour, aminute);
    }

    /**
     * Receives recording results from the sleep SDK session started in startS2Sleep and turns each
     * entry of the "result" array into a dreamRecord row.
     */
    SleepCallback.ResultCallback recordCallback = new SleepCallback.ResultCallback() {
        @Override
        public void onData(JSONObject data) {
            LogUtils.debug("录音返回结果：" + data.toString());
            // Both values are read once per callback and shared by every entry in the batch.
            String loginUserID = PrefsUtils.getString("LOGIN_USER", "");
            String sleepStartTime = PrefsUtils.getString("START_SLEEP_TIME", "");
            try {
                JSONArray result = data.getJSONArray("result");
                for (int i = 0; i < result.length(); i++) {
                    JSONObject jsonObject = result.getJSONObject(i);
                    String type = jsonObject.getString("type");
                    String time = jsonObject.getString("time");
                    int duration = jsonObject.getInt("duration");
                    String volume = jsonObject.getString("volume");
                    String fileName = jsonObject.getString("fileName");

                    dreamRecord dreamRecord = new dreamRecord();
                    // The time field is in seconds and the record stores milliseconds, e.g.
                    // "1700000000" becomes 1700000000000.
                    dreamRecord.setBeginTime(Long.parseLong(time) * 1000);
                    dreamRecord.setDreamID(Integer.parseInt(type));
                    dreamRecord.setDuration(duration);
                    dreamRecord.setLoginID(loginUserID);
                    // The sleep ID is the START_SLEEP_TIME string saved when the session began,
                    // which links clips to that night's SleepRecord through its begin time.
                    dreamRecord.setSleepID(sleepStartTime);
                    dreamRecord.setDreamData(fileName);
                    dreamRecord.setIsPlay(0);
                    dreamRecord.setIsMark(false);
                    dreamRecord.setVolume(Integer.parseInt(volume));
                    // Each entry is inserted as soon as it is parsed, one at a time.
                    long insert = SleepDaoFactory.dreamRecordDao.insert(dreamRecord);

                    LogUtils.debug("存入数据库的ID" + insert + "\ntype:" + type + "\ntime:" + time + "\nduration:" + dreamRecord.getDuration() + "\nfilename:" + dreamRecord.getDreamData() + "\nsleepStartTime:" + sleepStartTime + "\nloginUserID:" + loginUserID);
                }
            } catch (JSONException e) {
                // A JSONException ends the loop; rows inserted before the bad entry stay in the
                // database.
                e.printStackTrace();
            }
        }

        // Status updates from the SDK are ignored.
        @Override
        public void onStatus(String status) {

        }
    };

    /**
     * Chooses the start path from MODE_STATE (1 app, 2 pillow) and, for pillow mode,
     * BING_DEVICE_MODEL. Any other value of either does nothing.
     */
    public void startSleep() {
        int modeState = PrefsUtils.getInt("MODE_STATE", 1);
        switch (modeState) {
            case 1://APP
                startAppSleep();
                break;
            case 2://枕头
                String deviceModel = PrefsUtils.getString("BING_DEVICE_MODEL", "S1");
                switch (deviceModel) {
                    case "S1"://S1
                        startS1Sleep();
                        break;
                    case "S2"://S2
                        startS2Sleep();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * APP模式开始睡眠
     */
    private void startAppSleep() {
        // Clears tables left over from the previous app-mode session before the service starts
        // writing new data.
        SleepDaoFactory.monitorTempDao.deleteAll();//清空监测缓存
        SleepDaoFactory.sleepStatusDao.deleteAll();//清空状态表
        SleepDaoFactory.snoreTempDao.deleteAll();//清空鼾声片段表
        // Resets the stored sleep-onset and alarm timestamps to 0 for the new session.
        PrefsUtils.saveLong(view.getActivityContext(), "XIAOSHUI_TIME", 0L);
        PrefsUtils.saveLong(view.getActivityContext(), "ALARM_TIME", 0L);
        PrefsUtils.saveLong(view.getActivityContext(), "SMART_ALARM_TIME", 0L);

        Intent serviceIntent = new Intent(view.getActivityContext(), SleepService.class);
        serviceIntent.putExtra("isRestart", false);
        // From Android O on, a service meant to run as a foreground service is started with
        // startForegroundService; older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.getActivityContext().startForegroundService(serviceIntent);
        } else {
            view.getActivityContext().startService(serviceIntent);
        }
        //启动闹钟任务
        AlarmUtils.startAlarm(view.getActivityContext());
        // Clears any alarm time changed during a previous session.
        PrefsUtils.saveString(view.getActivityContext(), "CHANGED_ALARM_TIME", "");
        // sleepState 1 marks a session as running; every start path that begins a session sets it.
        PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "sleepState", 1);
        //进行记录
        updateSleepNotification(1);
    }

    /**
     * S1 start. The session begins only when the pillow is bound and every SleepRecord has
     * TransportFlag 1.
     */
    private void startS1Sleep() {
        LogUtils.debug("S1枕头开始睡眠");

        PrefsUtils.saveString(view.getActivityContext(), "CHANGED_ALARM_TIME", "");

        if (SnailSleepApplication.isDeviceBound) {//已经与枕头连接
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);

            // Start hour and time are saved before the pending-data check, so they are updated
            // even when the start is refused.
            startSleepHour = date.getHours();
            //保存开始睡觉的时间以便后续判断
            PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "START_SLEEP_OCLOCK_TIME", startSleepHour);
            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "START_SLEEP_TIME", format.format(currentTimeMillis));

            //有未上传的睡眠数据时不开始睡眠
            long l = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.TransportFlag.notEq(1)).count();
            // Counts records whose TransportFlag is not 1; any such record stops the start and
            // shows a dialog instead.
            if (l == 0L) {
                EventBus.getDefault().post(new BluetoothEvent(BluetoothEventType.START_SLEEP_WAITING));
                view.starSleepAnimation();
                boolean isRecord = PrefsUtils.getBoolean(SnailSleepApplication.getApplicationInstance(), "IS_RECORD", true);
                // The recording preference is sent to the pillow as 1 or 0; it defaults to on.
                SnailSleepApplication.bleManager.queueStartSleep(isRecord ? 1 : 0);
                PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "sleepState", 1);

                //进行记录
                updateSleepNotification(2);

            } else {
                // Shown when at least one record still has TransportFlag other than 1.
                view.showAudioNotTransportDialog();
            }
        } else {
            view.showNotConnectDialog();
        }

    }

    /**
     * S2 start. When bound, it begins the animation and clears temporary tables, saves the start
     * time, optionally starts phone-side recording, and creates an empty SleepRecord for the
     * night.
     */
    private void startS2Sleep() {
        LogUtils.debug("S2枕头开始睡眠");
        PrefsUtils.saveString(view.getActivityContext(), "CHANGED_ALARM_TIME", "");
        if (SnailSleepApplication.isDeviceBound) {//已经与枕头连接
            //开始动画
            EventBus.getDefault().post(new BluetoothEvent(BluetoothEventType.START_SLEEP_WAITING));
            view.starSleepAnimation();
            // Clears snore and OSA fragment tables so the new session starts empty.
            SleepDaoFactory.snoreTempDao.deleteAll();//清空鼾声片段表
            SleepDaoFactory.osaTempDao.deleteAll();
            PrefsUtils.saveBoolean(view.getActivityContext(), "STOP_SLEEP_WITHOUT_S2", false);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long currentTimeMillis = System.currentTimeMillis();
            Date date = new Date(currentTimeMillis);
            // Local hour from the deprecated Date getter; it matches the time formatted below
            // because both come from the same millisecond value.
            startSleepHour = date.getHours();
            PrefsUtils.saveInt(view.getActivityContext(), "START_SLEEP_OCLOCK_TIME", startSleepHour);
            String startSleepTime = format.format(currentTimeMillis);
            PrefsUtils.saveString(view.getActivityContext(), "START_SLEEP_TIME", startSleepTime);
            // The same second-resolution string is stored under two keys and later used as the
            // record's begin time and the recordings' sleep ID.
            PrefsUtils.saveString(view.getActivityContext(), "S2_START_SLEEP_TIME", startSleepTime);
            PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "default");
            PrefsUtils.saveInt(view.getActivityContext(), "sleepState", 1);
            PrefsUtils.saveBoolean(view.getActivityContext(), "IS_CONTINUE_SLEEP", true);

            boolean isRecord = PrefsUtils.getBoolean(view.getActivityContext(), "IS_RECORD", true);
            // Recording runs on the phone through the SDK, writing into the app's audio folders
            // and reporting back to recordCallback; it defaults to on.
            if (isRecord) {//判断是否录音
                SleepSessionManager sleepManager = SleepSessionManager.getInstance();
                sleepManager.init("", "", SnailSleepApplication.getApplicationInstance(), null);
                sleepManager.setAppInfo(SnailSleepApplication.dreamTalkDir, SnailSleepApplication.snoreDir, SnailSleepApplication.noiseDir, SnailSleepApplication.osaDir);
                sleepManager.startRecording(SnailSleepApplication.getApplicationInstance(), SnailSleepApplication.audioDir, recordCallback);
            }
            SnailSleepApplication.bleManager.queueSleepStartTime();
            // Reads back the value saved above, so it equals startSleepTime.
            String sleepStartTime = PrefsUtils.getString("START_SLEEP_TIME", "");
            long sleepStartTimeMills = DateUtils3.parseDateTimeMillis(sleepStartTime);
            //设置睡眠记录的信息
            SleepRecord sleepRecord = new SleepRecord();
            // A placeholder record with all statistics set to zero.
            sleepRecord.setBeginTime(sleepStartTime);
            sleepRecord.setDataType(2);
            sleepRecord.setDeepSleep(0);
            sleepRecord.setDeviceIsUpload(1);
            sleepRecord.setDreamCount(0);
            sleepRecord.setDreamStatus(0);
            sleepRecord.setAvePauseSpan(0);
            sleepRecord.setSleepStatus(0);
            sleepRecord.setSleepMarks("");
            sleepRecord.setDreamNum(0);
            sleepRecord.setSnoreNum(0);
            sleepRecord.setNoiseNum(0);
            sleepRecord.setEnvironmentNoise(0);
            sleepRecord.setTurnOverCount(0);
            sleepRecord.setNotDetected(0);
            // TransportFlag 1 keeps this placeholder out of the pending-data count that blocks an
            // S1 start.
            sleepRecord.setTransportFlag(1);
            sleepRecord.setTopDeabel(0);
            sleepRecord.setSnoreFreqency(0);
            sleepRecord.setSnoreCount(0);
            // The report day comes from SleepReportConverter.dayKeyOf applied to the start time in
            // milliseconds.
            sleepRecord.setShowTime(SleepReportConverter.dayKeyOf(sleepStartTimeMills));//归属睡眠时间
            sleepRecord.setTransportReportFlag(0);//上传报告标识
            LogUtils.debug("设置鼾声统计信息为0");
            // The analytics event is sent before the record is inserted, and in pillow mode.
            updateSleepNotification(2);
            /**
             * 先从数据库查询数据是否存在
             */

            long snoreFrequencyDB = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.BeginTime.eq(sleepStartTime)).count();
            // Skips the insert when a record with the same begin time already exists, so two
            // starts within the same second store a single row.
            if (snoreFrequencyDB <= 0) {
                SleepDaoFactory.sleepDao.insert(sleepRecord);
                LogUtils.debug("插入报告:" + sleepRecord.getId());

            }

        } else {
            view.showNotConnectDialog();
        }
    }

    /**
     * Sends a bed-session analytics event with the session and next-alarm settings. mode 1 is
     * labelled "App" and any other value "pillow".
     */
    private void updateSleepNotification(int mode) {
        String start_sleep_str = PrefsUtils.getString(view.getActivityContext(), "START_SLEEP_TIME", "0");
        long timestamp = System.currentTimeMillis();
        //睡眠ID
        String sleep_id = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "default") + timestamp / 1000;
        String sleep_mode = mode == 1 ? "App" : "pillow";
        boolean is_record = PrefsUtils.getBoolean(view.getActivityContext(), "IS_RECORD", true);
        Alarms nextAlarm = NextAlarmHelper.getNextAlarm();
        // With no next alarm, no event is sent at all.
        if (nextAlarm != null) {
            if (nextAlarm.getEnable() == 1) {
                // A null vibrate flag counts as -1, so vibration is reported off unless the stored
                // value is 1.
                int vibrate = nextAlarm.getIsvibrate() == null ? -1 : nextAlarm.getIsvibrate();
                int isWorkDay = nextAlarm.getIsworkday();//判断是否是工作日
                int smart_enable = nextAlarm.getSmartenable();//智能时间
                boolean isVibrate = vibrate == 1 ? true : false;
                String alarm_cyclical = "0";
                List<String> cyclicalList = new ArrayList<>();
                // The repeat list is built only when isworkday is 1; otherwise alarm_cyclical
                // stays "0". Digits 2 to 7 map to Monday to Saturday and 1 to Sunday, listed
                // Monday first.
                if (isWorkDay == 1) {
                    if (nextAlarm.getDaysofweek().contains("2")) {
                        cyclicalList.add("一");
                    }
                    if (nextAlarm.getDaysofweek().contains("3")) {
                        cyclicalList.add("二");
                    }
                    if (nextAlarm.getDaysofweek().contains("4")) {
                        cyclicalList.add("三");
                    }
                    if (nextAlarm.getDaysofweek().contains("5")) {
                        cyclicalList.add("四");
                    }
                    if (nextAlarm.getDaysofweek().contains("6")) {
                        cyclicalList.add("五");
                    }
                    if (nextAlarm.getDaysofweek().contains("7")) {
                        cyclicalList.add("六");
                    }
                    if (nextAlarm.getDaysofweek().contains("1")) {
                        cyclicalList.add("日");
                    }

                    // Joins with commas, e.g. daysofweek containing 1, 2 and 3 gives "一,二,日". An
                    // empty list leaves "0".
                    for (int i = 0; i < cyclicalList.size(); i++) {
                        if (i == 0) {
                            alarm_cyclical = cyclicalList.get(0);
                        } else {
                            alarm_cyclical += "," + cyclicalList.get(i);
                        }
                    }
                }
                // The smart-alarm minutes are sent only when smart alarm is on; otherwise "0".
                String alarm_smart_time = smart_enable == 1 ? "" + nextAlarm.getSmarttime() : "0";
                AnalyticsTracker.trackBedSession(view.getActivityContext(), view.getBarrery(), start_sleep_str, sleep_id, sleep_mode, is_record, true, nextAlarm.getAlarmtime(), isVibrate, "新的一天", alarm_cyclical, "" + nextAlarm.getSnooze(), alarm_smart_time, SnailSleepApplication.getXmPlayerManager().isPlaying());

            } else {
                // For a disabled alarm, the alarm fields are sent as "0" and false.
                AnalyticsTracker.trackBedSession(view.getActivityContext(), view.getBarrery(), start_sleep_str, sleep_id, sleep_mode, is_record, false, "0", false, "0", "0", "0", "0", SnailSleepApplication.getXmPlayerManager().isPlaying());
            }
        }

    }

    /**
     * Builds the signed membership request for the logged-in user. It returns null if signing
     * throws UnsupportedEncodingException.
     */
    private Observable<String> getUserMemberInfoObservable() {
        Observable<String> observable = null;
        try {
            String loginUserID;
            HashMap<String, Object> params = new HashMap<>();
            loginUserID = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
            // The "default" placeholder user is sent as an empty user ID.
            String userId = "default".equals(loginUserID) ? "" : loginUserID;
            params.put("user", userId);
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                .getUserMemberInfo(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return observable;
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, using a
     * transformer tied to the view's lifecycle subject and the DESTROY event.
     */
    public void loadUserMemberInfo() {
        Observable<String> userMemberInfoObservable = getUserMemberInfoObservable();
        // A null observable means signing failed, so nothing is requested and the view is not
        // told.
        if (userMemberInfoObservable != null) {
            userMemberInfoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitUtil.getTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                .subscribe(userMemberObserver);
        }
    }

    /**
     * Field initializers run after super(view), so the view passed here is whatever the base
     * constructor left in place.
     */
    private BaseRequestObserver userMemberObserver = new BaseRequestObserver(view) {

        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected void onSuccess(String t) throws Exception {
            LogUtils.debug("用户会员查询返回值：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                String message = jsonObject.optString("message");
                // Only "OK" and "no-purchased-vip" are handled; any other message changes nothing.
                switch (message) {
                    case "OK":
                        JSONObject result = jsonObject.optJSONObject("result");
                        String userId = PrefsUtils.getString(view.getActivityContext(), "LOGIN_USER", "");
                        // Looks up the local row by the server's unique key, so each membership is
                        // kept once, as an upsert.
                        List<UserMemer> userMemer = SleepDaoFactory.userMemerDao.queryBuilder()
                            .where(UserMemerDao.Properties.Unique.eq(result.optString("unique")))
                            .list();
                        if (userMemer != null && userMemer.size() > 0) {
                            // Both branches copy the same eleven fields. A new field must be added
                            // to each, and missing keys fall back to the opt defaults (0, false or
                            // "").
                            UserMemer userMemerUpdate = userMemer.get(0);
                            userMemerUpdate.setUserId(userId);
                            userMemerUpdate.setUnique(result.optString("unique"));
                            userMemerUpdate.setExpires(result.optLong("expires"));
                            userMemerUpdate.setExpired(result.optBoolean("expired"));
                            userMemerUpdate.setExpiresRAD(result.optLong("expiresRAD"));
                            userMemerUpdate.setRADExpired(result.optBoolean("radexpired"));
                            userMemerUpdate.setDreamsTotal(result.optInt("dreamsTotal"));
                            userMemerUpdate.setDreamsUsed(result.optInt("dreamsUsed"));
                            userMemerUpdate.setUpdated(result.optLong("updated"));
                            userMemerUpdate.setLevel(result.optInt("level"));
                            userMemerUpdate.setPoints(result.optInt("points"));

                            SleepDaoFactory.userMemerDao.update(userMemerUpdate);
                        } else {
                            // No local row has this unique key, so a new one is inserted for the
                            // current login user.
                            UserMemer userMemerInsert = new UserMemer();
                            userMemerInsert.setUserId(userId);
                            userMemerInsert.setUnique(result.optString("unique"));
                            userMemerInsert.setExpires(result.optLong("expires"));
                            userMemerInsert.setExpired(result.optBoolean("expired"));
                            userMemerInsert.setExpiresRAD(result.optLong("expiresRAD"));
                            userMemerInsert.setRADExpired(result.optBoolean("radexpired"));
                            userMemerInsert.setDreamsTotal(result.optInt("dreamsTotal"));
                            userMemerInsert.setDreamsUsed(result.optInt("dreamsUsed"));
                            userMemerInsert.setUpdated(result.optLong("updated"));
                            userMemerInsert.setLevel(result.optInt("level"));
                            userMemerInsert.setPoints(result.optInt("points"));

                            SleepDaoFactory.userMemerDao.insert(userMemerInsert);
                        }

                        LoginUtils.isLoggedIn();
                        // After a successful membership save, the view is asked to load its logo
                        // ad.
                        view.getLogoAD();
                        break;
                    case "no-purchased-vip":
                        // The user has no membership, so all stored membership rows are cleared.
                        SleepDaoFactory.userMemerDao.deleteAll();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean errorNetWork) throws Exception {

        }

        @Override
        protected Observable<String> createRequestObservable() {
            return getUserMemberInfoObservable();
        }
    };

    /**
     * 获取挑战描述
     */
    private BaseRequestObserver challengeObserver = new BaseRequestObserver(view) {

        // Empty, because the success and failure methods below already update the view.
        @Override
        protected void onRequestFinished() {

        }

        @Override
        protected void onSuccess(String t) throws Exception {
            LogUtils.error("挑战描述：" + t);
            try {
                JSONObject jsonObject = new JSONObject(t);
                String message = jsonObject.optString("message");
                int status = jsonObject.optInt("status");
                // Both status 200 and message "OK" are required; any other response goes to the
                // failure path.
                if (status == 200 && "OK".equals(message)) {
                    LogUtils.error("获取挑战描述成功");
                    String challengeDes = jsonObject.optString("challengeTitle");
                    if (view != null) {
                        view.getChallengeDes(challengeDes);
                    }
                } else {
                    onChallengeDesFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error, not only a JSON one, ends in the failure path.
                onChallengeDesFailed();
            }
        }

        @Override
        protected void onFailure(Throwable e, boolean errorNetWork) throws Exception {
            // Network or request errors also give the view an empty description.
            onChallengeDesFailed();
        }

        @Override
        protected Observable<String> createRequestObservable() {
            return getChallengeDesObservable();
        }
    };

    /**
     * Uses getCustomTransformer rather than the getTransformer used for membership, again tied to
     * DESTROY.
     */
    public void loadChallengeDes() {
        Observable<String> challengeDesObservable = getChallengeDesObservable();
        // If signing failed and no observable exists, the request is skipped and the failure path
        // runs right away.
        if (challengeDesObservable != null && challengeObserver != null) {
            challengeDesObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RetrofitUtil.getCustomTransformer(LifecycleEvent.DESTROY, view.getLifeSubject()))
                    .subscribe(challengeObserver);
            // The return keeps a started request from also reporting failure.
            return;
        }
        onChallengeDesFailed();
    }

    /**
     * The challenge request carries no parameters of its own; the empty map is passed through the
     * same signing step.
     */
    private Observable<String> getChallengeDesObservable() {
        Observable<String> observable = null;
        try {
            HashMap<String, Object> params = new HashMap<>();
            observable = RetrofitUtil.getHttpApiService(HttpUrlConfig.baseurl, HttpClient.getHttpClientForSS(), StringConverterFactory.create())
                    .getChallengeDes(HttpRequestParamsSign.getRequestParamsSign(params));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return observable;
    }

    /**
     * Every failure route in the challenge flow ends here, so the view gets an empty string
     * instead of a description.
     */
    private void onChallengeDesFailed() {
        LogUtils.error("获取挑战描述失败");
        if (view != null) {
            view.getChallengeDes("");
        }
    }

}
