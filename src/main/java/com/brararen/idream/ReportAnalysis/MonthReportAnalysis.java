/*
 * Compares a summary of the current month, passed in as JSON, with the previous month's sleep
 * records loaded from the database. getLastMonthData moves the caller's Calendar to find the
 * previous month's first and last day and queries records in that range. compareLastMonth sorts
 * those records' scores into four bands and returns the differences in percentage points plus the
 * difference in average sleep time. The caller's Calendar is changed as a side effect, and the
 * result is null when the previous month has no records.
 */
package com.brararen.idream.ReportAnalysis;

import android.util.Log;

import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MonthReportAnalysis {
    static String TAG = "MonthReportAnalysis";

    public static List<SleepRecord> getLastMonthData(Calendar mCalendar, String userID) {

        //上月最后一天
        mCalendar.set(Calendar.DATE, 0);
        // After DATE is set to 0 the calendar rolls back to the last day of the previous month;
        // setting DATE to 1 then gives that month's first day, and adding a month leaves the
        // caller's calendar on the 1st of its original month. For example, the 15th of month M
        // ends on the 1st of M, with the range covering M-1.
        String lastday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        mCalendar.set(Calendar.DATE, 1);
        String firstday = new SimpleDateFormat("yyyy-MM-dd").format(mCalendar.getTime());
        mCalendar.add(Calendar.MONTH, 1);
        Log.d(TAG, "firstday：" + firstday + "\nlastday:" + lastday);

        // ShowTime is compared as a string; zero-padded yyyy-MM-dd keeps string order equal to
        // date order, and between includes both ends.
        QueryBuilder<SleepRecord> qb = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.DataType.notEq(100)).where(SleepRecordDao.Properties.IsLongest.eq(1)).where(SleepRecordDao.Properties.ShowTime.between(firstday, lastday));
        List<SleepRecord> lastWeekRecords = qb.list();
        return lastWeekRecords;
    }

    public static JSONObject compareLastMonth(JSONObject currentWeekjson, Calendar mCalendar, String userID) {
        List<Integer> sleepTimes = new ArrayList<>();
        int lgoodContent = 0;
        int lhegeContent = 0;
        int lzhuyiContent = 0;
        int czhuyiContent = 0;
        int lgaishanContent = 0;
        JSONObject resultjsonObject = null;
        Log.d(TAG, "premCalendar:" + mCalendar.get(Calendar.MONTH));
        List<SleepRecord> lastWeekRecords = MonthReportAnalysis.getLastMonthData(mCalendar, userID);
        Log.d(TAG, "mCalendar:" + mCalendar.get(Calendar.MONTH));

        if (lastWeekRecords.size() > 0) {
            int ldays = lastWeekRecords.size();

            //上月体质占比
            for (int i = 0; i < ldays; i++) {
                // Sleep time per record is deep plus light plus wake.
                int sleeptime = lastWeekRecords.get(i).getDeepSleep() + lastWeekRecords.get(i).getLightSleep() + lastWeekRecords.get(i).getWakeSleep();
                sleepTimes.add(sleeptime);
                int scored = lastWeekRecords.get(i).getScore();
                // The four bands (>=80, 70-79, 60-69, <=59) cover every int score exactly once.
                if (scored >= 80) {
                    lgoodContent = lgoodContent + 1;
                } else if (scored >= 70 && scored <= 79) {
                    lhegeContent = lhegeContent + 1;
                } else if (scored >= 60 && scored <= 69) {
                    lzhuyiContent = lzhuyiContent + 1;
                } else if (scored <= 59) {
                    lgaishanContent = lgaishanContent + 1;
                }
            }

            //总睡眠时长
            float lallTime = SleepReportUtils.getAllSleepTime(sleepTimes);

            float compsleeptime;
            float compgoodContent;
            float comphegeContent;
            float compzhuyiContent;
            float compgaishanContent;

            resultjsonObject = new JSONObject();
            try {
                // The summary must contain days, goodContent, hegeContent, zhuyiContent,
                // gaishangContent and allTime. A missing key throws JSONException, which is
                // caught, so a non-null but partly filled result is returned.
                int cdays = currentWeekjson.getInt("days");
                //本月内睡眠天数不为0
                if (cdays != 0) {
                    int cgoodContent = currentWeekjson.getInt("goodContent");
                    int chegeContent = currentWeekjson.getInt("hegeContent");
                    czhuyiContent = currentWeekjson.getInt("zhuyiContent");
                    int cgaishanContent = currentWeekjson.getInt("gaishangContent");
                    float callTime = currentWeekjson.getInt("allTime");

                    // Each share is integer division before it is converted to float, so it is
                    // truncated, e.g. 7 of 20 gives 35 and 3 of 9 gives 33, for a difference of 2.
                    compgoodContent = ((cgoodContent * 100 / cdays) - (lgoodContent * 100 / ldays));
                    comphegeContent = (chegeContent * 100 / cdays) - (lhegeContent * 100 / ldays);
                    compzhuyiContent = (czhuyiContent * 100 / cdays) - (lzhuyiContent * 100 / ldays);
                    compgaishanContent = (cgaishanContent * 100 / cdays) - (lgaishanContent * 100 / ldays);
                    // Average sleep per day divided by 60, using float division. For example,
                    // allTime 12000 over 20 days is 10, last month's total of 9000 over 18 days is
                    // about 8.33, and the difference is about 1.67.
                    compsleeptime = callTime / cdays / 60 - lallTime / ldays / 60;
                } else {
                    // With no current-month days, each difference is just the negative of last
                    // month's value.
                    compgoodContent = (float) 0 - (lgoodContent * 100 / ldays);
                    comphegeContent = (float) 0 - (lhegeContent * 100 / ldays);
                    compzhuyiContent = (float) 0 - (lzhuyiContent * 100 / ldays);
                    compgaishanContent = (float) 0 - (lgaishanContent * 100 / ldays);
                    compsleeptime = 0 - lallTime / ldays / 60;
                }
                resultjsonObject.put("compgoodContent", compgoodContent);
                resultjsonObject.put("comphegeContent", comphegeContent);
                resultjsonObject.put("compzhuyiContent", compzhuyiContent);
                resultjsonObject.put("compgaishanContent", compgaishanContent);
                resultjsonObject.put("compsleeptime", compsleeptime);
                Log.e(TAG, "compgoodContent:" + compgoodContent + "comphegeContent:" + comphegeContent + "czhuyiContent:" + czhuyiContent + "compgaishanContent:" + compgaishanContent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return resultjsonObject;
    }
}
