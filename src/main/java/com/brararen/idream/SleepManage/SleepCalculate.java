/*
 * Turns recorded sleep status samples into a stored history file and a scored SleepRecord.
 * analysisSleepStaus writes the status changes found in the database, plus a closing awake entry,
 * to a plist file. getSleepStatusHistory reads such a file back as status and epoch-millisecond
 * pairs. GetSleepReport drops sessions shorter than SnailApplication.MIN_SLEEP_TIME, then turns
 * consecutive samples into per-status durations with StatusDuration, sums them with
 * SleepStatusScoreResults and scores the night with getSleepScore. Status 1 counts as deep sleep,
 * 2 as light sleep and 3 as awake, and GetSleepReport also writes the shared MIN_SLEEP_TIME.
 */
package com.brararen.idream.SleepManage;

import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.ReportAnalysis.SleepReportUtils;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.model.SleepStatus;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepStatusDao;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠计算类
 */
public class SleepCalculate {

    private static final String   TAG   = "SleepCalculate";
    private static final boolean  DEBUG = SnailApplication.DEBUG;

    /**
     * Reads every SleepStatus row in time order and keeps only the rows whose status differs from
     * the last kept one. Because the comparison starts from 0, a first row with status 0 is
     * skipped. starttime is used only to name the output file.
     */
    public static String analysisSleepStaus(long starttime) {

        List<SleepStatus> sleepStatuses = SleepDaoFactory.sleepStatusDao.queryBuilder()
                .orderAsc(SleepStatusDao.Properties.Time).build().list();

        JSONArray jsonArray = new JSONArray();
        int status = 0;
        for (int i = 0; i < sleepStatuses.size(); i++) {
            SleepStatus sleepStatus = sleepStatuses.get(i);
            if (sleepStatus.getStatus() != status) {
                status = sleepStatus.getStatus();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = dateFormat.format(new Date(sleepStatus.getTime()));
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("status", status);
                    jsonObject.put("time", time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(jsonObject);
            }
        }

        // The file name encodes starttime to the second, and the full path is returned so it can
        // be parsed later.
        String stringfilename = DateUtil.dateToString("yyyy-MM-dd-HH-mm-ss", new Date(starttime));
        String reportPath = SleepReportManager.getReportPath(stringfilename);
        String xmlname = SnailApplication.DATA_PATH + reportPath + stringfilename + "-cmm";

        // 最后一次醒来
        JSONObject wakejson = new JSONObject();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A final status 3 entry stamped with the current time closes the session, which makes
            // the last entry's time the stop time.
            wakejson.put("status", 3);
            wakejson.put("time", dateFormat.format(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(wakejson);
        SleepHistoryXMLParser.writeplistxml(xmlname, jsonArray);

        return xmlname;
    }

    /**
     * Returns an empty array when the file cannot be read. Each entry becomes {status, time}, with
     * time parsed from yyyy-MM-dd HH:mm:ss into epoch milliseconds, and entries that fail to parse
     * are skipped.
     */
    public static JSONArray getSleepStatusHistory(String xmlpath) {

        ArrayList<HashMap<String, Object>> sleephistory = SleepHistoryXMLParser.readplistxml(xmlpath);

        JSONArray resultArray = new JSONArray();
        if (sleephistory == null) {
            return resultArray;
        }

        // The single-entry path casts data straight to int, so the stored value must already be an
        // Integer. The loop below instead parses the value's string form.
        if (sleephistory.size() == 1) {
            try {
                JSONObject jsonItem = new JSONObject();
                int status                     = (int) sleephistory.get(0).get("data");
                String timePoint               = (String) sleephistory.get(0).get("time");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date                      = simpleDateFormat.parse(timePoint);
                long time                      = date.getTime();

                jsonItem.put("status", status);
                jsonItem.put("time", time);

                resultArray.put(jsonItem);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return resultArray;
        }

        for (int i = 0; i < sleephistory.size(); i++){
            try {
                JSONObject jsonItem = new JSONObject();
                HashMap<String, Object> historyItem = sleephistory.get(i);
                String timePoint  = (String) historyItem.get("time");
                int status        = Integer.parseInt(historyItem.get("data").toString());

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date   = simpleDateFormat.parse(timePoint);
                long time   = date.getTime();

                jsonItem.put("status", status);
                jsonItem.put("time", time);

                resultArray.put(jsonItem);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return resultArray;
    }

    /**
     * Deletes the file at xmlpath and returns null when the session is too short. Otherwise it
     * returns a SleepRecord with every duration in minutes.
     */
    public static SleepRecord GetSleepReport(String xmlpath) {
        JSONArray sleepStatusArray  = getSleepStatusHistory(xmlpath);
        ArrayList<Long> times       = new ArrayList<>();
        ArrayList<Integer> status   = new ArrayList<>();

        long lstarttime             = 0;
        long lstoptime              = 0;

        for (int i = 0; i < sleepStatusArray.length(); i++) {
            try {
                JSONObject statusjson   = sleepStatusArray.getJSONObject(i);


                // The first and last entries give the session bounds. With an empty history both
                // stay 0.
                if (i == 0) {
                    lstarttime          = statusjson.getLong("time");
                }
                if (i == sleepStatusArray.length() - 1) {
                    lstoptime           = statusjson.getLong("time");
                }

                times.add(statusjson.getLong("time"));
                status.add(statusjson.getInt("status"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A start hour of 10-15 selects MIN_NOON_SLEEP_TIME and any other hour selects
        // MIN_NIGHT_SLEEP_TIME. The choice is written to the shared
        // SnailApplication.MIN_SLEEP_TIME.
        int hones = new Date(lstarttime).getHours();
        if (hones >= 10 && hones < 16) {
            SnailApplication.MIN_SLEEP_TIME = SnailApplication.MIN_NOON_SLEEP_TIME;
        } else {
            SnailApplication.MIN_SLEEP_TIME = SnailApplication.MIN_NIGHT_SLEEP_TIME;
        }

        // 睡眠时间不足总时长的给他删除
        long sleepTotalTime = lstoptime - lstarttime;
        // The millisecond span from the first to the last entry is compared directly with
        // MIN_SLEEP_TIME.
        if (sleepTotalTime < SnailApplication.MIN_SLEEP_TIME) {
            Log.d(TAG, "时间不足删除该报告：" + DateUtil.dateToString(lstarttime) + "\n结束时间：" + DateUtil.dateToString(lstoptime));
            File jsonFile = new File(xmlpath);
            jsonFile.delete();

            return null;
        }

        //================================睡眠时间======================================//
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Durations come back in seconds and are divided by 60 with truncation below, so each
        // stage can lose up to 59 seconds.
        JSONArray StatusDurationArray           = StatusDuration(times, status);//持续时长数组（秒）
        SleepStatusScoreResults SleepStatusScoreResults    = SleepStatusScoreResults(StatusDurationArray);//睡眠评分所需的时间结果
        SleepRecord sleepRecord                 = new SleepRecord();
        sleepRecord.setFallinSleep(SleepStatusScoreResults.mFallSleepDuration / 60);//设置入睡耗时
        sleepRecord.setBeginTime(dateFormat.format(lstarttime));
        sleepRecord.setEndTime(dateFormat.format(lstoptime));
        sleepRecord.setDeepSleep(SleepStatusScoreResults.mDeepSleepDuration / 60);//单位分钟
        sleepRecord.setLightSleep(SleepStatusScoreResults.mLightSleepDuration / 60);
        sleepRecord.setWakeSleep(SleepStatusScoreResults.mWakeDuration / 60);
        // Example: 3600 s deep, 7200 s light and 600 s awake give 11400 / 60 = 190 minutes.
        int totalDuration                                   = (SleepStatusScoreResults.mDeepSleepDuration + SleepStatusScoreResults.mLightSleepDuration + SleepStatusScoreResults.mWakeDuration) / 60;
        Calendar date = new GregorianCalendar();
        // Sleep onset is the start time plus the fall-asleep seconds. Its hour and minute feed the
        // bedtime factor of the score.
        date.setTime(new Date(lstarttime + SleepStatusScoreResults.mFallSleepDuration * 1000));
        double score                                   = getSleepScore(totalDuration,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE),
                SleepStatusScoreResults.mWakeDuration / 60,
                SleepStatusScoreResults.mLightSleepDuration / 60,
                SleepStatusScoreResults.mDeepSleepDuration / 60);
        sleepRecord.setScore((int) score);
        //====================================睡眠年龄======================================//
        double deep2light                                   = 0;
        // This is deep sleep as an integer percentage of deep plus light: 60 deep and 140 light
        // minutes give 6000 / 200 = 30. It stays 0 when light sleep or the score is 0.
        if (sleepRecord.getLightSleep() != 0 && score != 0) {
            deep2light                                      = sleepRecord.getDeepSleep().intValue()
                    * 100 / (sleepRecord.getDeepSleep() + sleepRecord.getLightSleep());
        } else {
            deep2light                                      = 0;
        }
        int sleepAge                                        = SleepReportUtils.getSleepAge((int) score, (int) deep2light);
        sleepRecord.setSleepAge(sleepAge);
        //====================================睡眠年龄======================================//
        long lastWakeTime                                   = getLastWakeTime(times, status);
        sleepRecord.setWakeUp(DateUtil.dateToString(lastWakeTime));
        sleepRecord.setDataType(-1);
        sleepRecord.setShowTime(getShowTime(lstarttime));
        sleepRecord.setDreamNum(0);
        sleepRecord.setSnoreNum(0);
        sleepRecord.setNoiseNum(0);
        sleepRecord.setTransportFlag(1);
        sleepRecord.setTransportReportFlag(1);

        return sleepRecord;
    }

    /**
     * Pairs each entry i with entry i+1, so n samples give n-1 {duration, statu} objects and the
     * final sample's status adds no time. For example, samples at 0 and 600000 ms with status 2
     * give {600, 2}.
     */
    public static JSONArray StatusDuration(ArrayList<Long> times, ArrayList<Integer> status) {

        JSONArray durationArray = new JSONArray();

        for (int i = 0; i < status.size()-1; i++) {
            try {
                int duration    = getDuration(times.get(i), times.get(i+1));
                int statu       = status.get(i);
                JSONObject ItemJson = new JSONObject();
                ItemJson.put("duration", duration);
                ItemJson.put("statu", statu);
                durationArray.put(ItemJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return durationArray;
    }


    /**
     * Returns whole seconds between two epoch-millisecond times, truncated toward zero, so 1999 ms
     * gives 1.
     */
    public static int getDuration(long time,long nexttime) {
        int duration=(int)((nexttime-time)/1000);//精确到秒
        return duration;
    }

    /**
     * Adds each duration to the deep (1), light (2) or wake (3) total and ignores any other
     * status. j counts sleep segments, so awake time before the first sleep segment is also added
     * to the fall-asleep total.
     */
    public static SleepStatusScoreResults SleepStatusScoreResults(JSONArray duration){
        SleepStatusScoreResults msleepStatusScoreResults=new SleepStatusScoreResults();
        int j=0;
        int total = 0;
        for(int i=0;i<duration.length();i++) {
            try {
                JSONObject jsonObject = duration.getJSONObject(i);
                int status = jsonObject.getInt("statu");
                    switch (status) {
                        case 1:
                            j++;
                            msleepStatusScoreResults.mDeepSleepDuration += jsonObject.getInt("duration");
                            total += jsonObject.getInt("duration");
                            break;
                        case 2:
                            j++;
                            msleepStatusScoreResults.mLightSleepDuration += jsonObject.getInt("duration");
                            total += jsonObject.getInt("duration");
                            break;
                        case 3:
                            if (j == 0) {
                                msleepStatusScoreResults.mFallSleepDuration += jsonObject.getInt("duration");
                            }
                            msleepStatusScoreResults.mWakeDuration += jsonObject.getInt("duration");
                            total += jsonObject.getInt("duration");
                            break;
                        default:
                            break;
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // With no sleep segment at all, the fall-asleep time is cleared, while the wake total
        // keeps the whole span.
        if (j == 0) {//睡眠时间为0
            msleepStatusScoreResults.mFallSleepDuration = 0;
        }

        // total repeats the sum of the three totals and is only logged as a cross-check.
        android.util.Log.d(TAG, "我计算的睡眠总时长：" + total + "\n结算结果总时长:" +
                (msleepStatusScoreResults.mWakeDuration + msleepStatusScoreResults.mLightSleepDuration
                        + msleepStatusScoreResults.mDeepSleepDuration));
        return msleepStatusScoreResults;
    }

    public static long getLastWakeTime(ArrayList<Long> times, ArrayList<Integer> status) {
        long lastWakeTime               = 0;//最后一个醒来的时间戳
        // Scans from the end, so the latest status 3 entry wins.
        for (int i = status.size() - 1; i >= 0; i--) {
            if (status.get(i) == 3) {
                lastWakeTime            = times.get(i);
                break;
            }
        }

        return lastWakeTime;
    }

    /**
     * Starts before 06:00 are listed under the previous day: a start at 02:30 on day 5 shows day
     * 4, while a start at 06:00 keeps its own day.
     */
    public static String getShowTime(long starttime) {
        Date date=new Date(starttime);
        Calendar lastTime = new GregorianCalendar();
        lastTime.setTime(date);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");

        int hour = lastTime.get(Calendar.HOUR_OF_DAY);
        if (hour < 6) {
            lastTime.add(Calendar.DAY_OF_YEAR, -1);
        }

        String showtime = dateformat.format(lastTime.getTime());

        return showtime;
    }

    /**
     * Returns true for start hours outside 10 to 15, the complement of the noon window chosen in
     * GetSleepReport.
     */
    public static boolean isNightSleep(String startSleepTime){
        Date sleeptime = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", startSleepTime);

        Calendar calendar   = Calendar.getInstance();
        calendar.setTime(sleeptime);
        int hour            = calendar.get(Calendar.HOUR_OF_DAY);
        return hour < 10 || hour >= 16;
    }

    /**
     * All durations are in minutes, and hour and min give the sleep onset time. A base score from
     * the total time is multiplied by factors for onset time, wake time and the deep-to-light
     * ratio.
     */
    public static double getSleepScore(int sleepTotalTime, int hour, int min, int sleepWakeTime, int sleepLightTime, int sleepDeepTime)
    {
        double sleepScore = -1;
        // Five minutes or less returns 0 before any factor is applied.
        if (sleepTotalTime <= 5){
            return 0;
        }
        // Base score: 420 to 540 minutes scores 100 and over 600 scores 90. Between 541 and 600 it
        // drops in integer steps, so 570 gives 100 - 30/6 = 95.
        if (sleepTotalTime > 600){
            sleepScore  = 90;
        }else if (sleepTotalTime > 540){
             sleepScore  = 100 - (sleepTotalTime - 540) / 6 ;
        }else if (sleepTotalTime < 420){
            // Under 420 minutes: below 60 scores 30, and 60 to 359 rises linearly with integer
            // division, so 210 gives 30 + 9750/300 = 62. From 360 to 419 the score is 100 - (420 -
            // t) * 5 / 60, so 390 gives 98.
            if (sleepTotalTime < 60){
                sleepScore = 30;
            }else if (sleepTotalTime < 360){
                sleepScore  = 30 + 65*(sleepTotalTime-60)/300;
            }else{
                sleepScore  = 100 - (420 - sleepTotalTime) * 5 / 60;
            }
        }else{
            sleepScore = 100;
        }
        Log.d("score after sleepTotalTime is" + sleepScore);
        // The onset factor uses minutes since midnight. Hours 0 to 1 scale from 0.85 down to 0.65,
        // so 01:00 gives 0.75, and hours 2 to 3 scale from 0.65 to 0.60. Hours 4 to 9 scale from
        // 0.60 to 0.50, and hours 10 to 21 leave the score unchanged.
        if (hour < 22){


            if (hour >= 0 && hour < 2){
                sleepScore = sleepScore*(0.85 -0.2*((hour*60 + min))/(120));
            }else if(hour < 4){
                sleepScore  = sleepScore*(0.65 - (0.05*(hour*60 + min-120))/(120));
            }else if (hour < 10){
                sleepScore  = sleepScore*(0.60 - (0.1*(hour*60 + min-240))/(360));
            }

        }else {

            // 22:00 scales from 1.0 down to 0.95 across the hour, and 23:00 scales from 0.95 down
            // to 0.85, so an onset at 23:30 gives 0.90.
            if (hour >= 23){
                sleepScore  = sleepScore*(0.95 -(0.10*(hour*60 + min - 1380))/60.0);
            }
            else{
                sleepScore  = sleepScore*(1 -(0.05*(hour*60 + min - 1320))/60.0);
            }

        }

        Log.d("score after sleepStartTime is " + sleepScore);


        // Up to 10 minutes awake costs nothing. From 11 to 59 minutes the factor falls linearly,
        // so 40 minutes gives 0.75, and 60 minutes or more halves the score.
        if (sleepWakeTime <= 10){

        }else if (sleepWakeTime < 60){
            sleepScore = sleepScore * (1.0 - 0.5*(sleepWakeTime-10)/60.0);
        }else{
            sleepScore  = sleepScore * 0.5;
        }
        Log.d("score after sleepWakeTime is" + sleepScore);

        // If deep and light are both 0, this is 0/0 = NaN, every comparison below is false and the
        // score is left unchanged.
        double deep2light = 1.0*sleepDeepTime/(sleepDeepTime+sleepLightTime);
        // Ratios above 0.6 are penalised by up to 5%, so 0.85 gives 0.95. Ratios below 0.2 are
        // penalised by up to 10%, so 0 gives 0.9.
        if (deep2light > 0.60 && deep2light <= 0.85){
            sleepScore = sleepScore *(1.0 - (deep2light-0.6)/5.0);
        }else if (deep2light > 0.85){
            sleepScore = sleepScore*0.95;
        }else if (deep2light < 0.2){
            sleepScore = sleepScore * (1- (0.2-deep2light)/2);
        }

        // An exact 100 is lowered by a random 0 to 4, so a perfect night scores 96 to 100 and
        // repeated calls can differ.
        if (sleepScore == 100){
            int scoreTemp = new Random().nextInt(5);
            sleepScore  = sleepScore - scoreTemp;
        }

        Log.d("score after deep2light is" + sleepScore);
        return sleepScore;
    }
}
