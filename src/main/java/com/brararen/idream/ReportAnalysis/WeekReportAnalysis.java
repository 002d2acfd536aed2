/*
 * Builds weekly report data from SleepRecord rows: getWeekData and getLastWeekData select records
 * flagged IsLongest with a DataType other than 100 whose show date lies between a Sunday and a
 * Saturday, getData reduces such a list to stage totals, average length and an early-sleep ratio
 * in a JSONObject, and compareLastWeek diffs that object against the previous week's. The Calendar
 * passed in is moved by these queries, so a caller reusing it afterwards sees a changed day. Sums
 * are taken through the SleepReportUtils helpers.
 */
package com.brararen.idream.ReportAnalysis;

import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @说明 <pre>周报数据的查询与统计, 以周日至周六为一周</pre>
 */
public class WeekReportAnalysis {
    public static List<SleepRecord> getWeekData(Calendar mCalendar, String userID) {
        // Setting DAY_OF_WEEK changes the caller's calendar; after this method it points at the
        // Saturday.
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String sunday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String saturday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());

        // ShowTime is matched as yyyy-MM-dd text, which sorts in date order, so between covers
        // both end days inclusively.
        QueryBuilder<SleepRecord> qb = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.IsLongest.eq(1))
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.ShowTime.between(sunday, saturday));
        List<SleepRecord> list = qb.list();
        return list;
    }

    public static List<SleepRecord> getLastWeekData(Calendar mCalendar, String userID) {
        // Going back 7 days before setting the weekday selects the week before the one the
        // calendar is in.
        mCalendar.add(Calendar.DAY_OF_MONTH, -7);
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String sunday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String saturday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());

        QueryBuilder<SleepRecord> qb = SleepDaoFactory.sleepDao.queryBuilder()
                .where(SleepRecordDao.Properties.DataType.notEq(100))
                .where(SleepRecordDao.Properties.IsLongest.eq(1))
                .where(SleepRecordDao.Properties.ShowTime.between(sunday, saturday));
        // The calendar was left on last week's Saturday, so this moves it to the Saturday of the
        // current week, not back to its original day.
        mCalendar.add(Calendar.DAY_OF_MONTH, 7);    // 构造完上周的查询之后 , 恢复到本周
        List<SleepRecord> list = qb.list();

        return list;
    }

    public static JSONObject getData(List<SleepRecord> weekRecords) {
        List deepTimes = new ArrayList();
        List lightTimes = new ArrayList();
        List workTimes = new ArrayList();
        List sleepTimes = new ArrayList();
        JSONObject result = new JSONObject();
        int earlycount = 0;
        for (int i = 0; i < weekRecords.size(); i++) {
            SleepRecord sleepRecord = weekRecords.get(i);
            deepTimes.add(sleepRecord.getDeepSleep());
            lightTimes.add(sleepRecord.getLightSleep());
            workTimes.add(sleepRecord.getWakeSleep());
            // Each night's length is deep plus light plus wake minutes.
            int sleeptime = sleepRecord.getDeepSleep() + sleepRecord.getLightSleep() + sleepRecord.getWakeSleep();
            sleepTimes.add(sleeptime);
            String begin = sleepRecord.getBeginTime();
            String show = sleepRecord.getShowTime();
            Date sleepdate = DateUtil.stringToDate("yyyy-MM-dd HH:mm:ss", begin);
            Date showdate = DateUtil.stringToDate("yyyy-MM-dd", show);
            // Date.getDay is the day of week; equal values mean sleep began on the show date
            // itself, counted as an early night.
            int sleepday = sleepdate.getDay();
            int showday = showdate.getDay();
            if (sleepday == showday) {
                ++earlycount;
            }
        }
        float deepTime = SleepReportUtils.getDeepSleepTime(deepTimes);
        float lightTime = SleepReportUtils.getLightSleepTime(lightTimes);
        float workTime = SleepReportUtils.getWorkSleepTime(workTimes);
        float allTime = SleepReportUtils.getAllSleepTime(sleepTimes);
        float earlySleepFrenquence = 0, sleeptime = 0;
        // An empty list leaves the average and ratio at 0 instead of dividing by zero.
        if (weekRecords.size() != 0) {
            sleeptime = allTime / weekRecords.size();
            // Fraction of nights, e.g. 2 early nights out of 5 records gives 0.4.
            earlySleepFrenquence = (float) earlycount / weekRecords.size();
        }
        try {
            result.put("deepTime", deepTime);
            result.put("lightTime", lightTime);
            result.put("workTime", workTime);
            result.put("allTime", allTime);
            result.put("earlySleepFrenquence", earlySleepFrenquence);
            result.put("sleeptime", sleeptime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static JSONObject compareLastWeek(JSONObject currentWeekjson, Calendar mCalendar, String userID) {
        List<SleepRecord> lastWeekRecords = getLastWeekData(mCalendar, userID);
        JSONObject resultjsonObject = null;
        // Returns null when the previous week has no records, so callers must handle a missing
        // comparison.
        if (lastWeekRecords.size() > 0) {
            JSONObject lastWeekJson = getData(lastWeekRecords);
            resultjsonObject = new JSONObject();
            try {
                // Values were put as floats and are read back as their string form, then parsed.
                float cdeepTime = Float.parseFloat(currentWeekjson.getString("deepTime"));
                float clightTime = Float.parseFloat(currentWeekjson.getString("lightTime"));
                float cworkTime = Float.parseFloat(currentWeekjson.getString("workTime"));
                float callTime = Float.parseFloat(currentWeekjson.getString("allTime"));
                float cearlySleepFrenquence = Float.parseFloat(currentWeekjson.getString("earlySleepFrenquence"));
                float csleeptime = Float.parseFloat(currentWeekjson.getString("sleeptime"));

                float ldeepTime = Float.parseFloat(lastWeekJson.getString("deepTime"));
                float llightTime = Float.parseFloat(lastWeekJson.getString("lightTime"));
                float lworkTime = Float.parseFloat(lastWeekJson.getString("workTime"));
                float lallTime = Float.parseFloat(lastWeekJson.getString("allTime"));
                float learlySleepFrenquence = Float.parseFloat(lastWeekJson.getString("earlySleepFrenquence"));
                float lsleeptime = Float.parseFloat(lastWeekJson.getString("sleeptime"));

                float comdeepTime = 0, comlightTime = 0, comworkTime = 0, comallTime = 0, comearlySleepFrenquence = 0, comsleeptime = 0;

                if (callTime != 0 && lallTime != 0) {
                    // Stage differences are in percentage points of total sleep, e.g. 120 of 480
                    // deep minutes (25%) against 90 of 450 (20%) gives 5.
                    comdeepTime =  100*cdeepTime/callTime - 100*ldeepTime/lallTime;
                    comlightTime =  100*clightTime/callTime - 100*llightTime/lallTime;
                    comworkTime =  100*cworkTime/callTime - 100*lworkTime/lallTime;
                    // Total and per-night differences stay in minutes; the early-sleep difference
                    // is a fraction change.
                    comallTime = callTime - lallTime;
                    comearlySleepFrenquence = cearlySleepFrenquence - learlySleepFrenquence;
                    comsleeptime = csleeptime - lsleeptime;
                } else {
                    // With no sleep in either week only the per-night difference is set; the others
                    // stay 0.
                    comsleeptime = csleeptime - lsleeptime;
                }
                // Every key is written in both branches, so readers always find all six fields.
                resultjsonObject.put("comdeepTime", comdeepTime);
                resultjsonObject.put("comlightTime", comlightTime);
                resultjsonObject.put("comworkTime", comworkTime);
                resultjsonObject.put("comallTime", comallTime);
                resultjsonObject.put("comearlySleepFrenquence", comearlySleepFrenquence);
                resultjsonObject.put("comsleeptime", comsleeptime);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultjsonObject;
    }

}
