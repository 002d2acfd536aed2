/*
 * Helpers for sleep records: the month folder for a start time, the stored show times of the
 * logged-in user, and a score from the share of deep sleep. Times before six in the morning count
 * toward the previous day when choosing the month.
 */
package com.brararen.idream.utils.convert;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.FriendSleepRecord;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.PrefsUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 睡眠记录文件工具类
 * 1. 存放目录设置
 */

public class SleepRecordUtils {

    /**
     * 根据date获得目录
     */
    public static String getMonthDirPath(String startTime) {

        SimpleDateFormat sdftime = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String monthPath = "";
        try {
            Date beginTime = sdftime.parse(startTime);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(beginTime);
            // Before 06:00 the date moves back a day, so a session starting at 02:30 on the first
            // of a month goes into the previous month's folder.
            if (mCalendar.get(Calendar.HOUR_OF_DAY) < 6) {
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
            }
            // The result looks like /yyyy-MM/ relative to dataDir; on a parse failure it stays
            // empty and no folder is made.
            monthPath = "/" + sdf.format(mCalendar.getTime()) + "/";
            File mFile = new File(SnailSleepApplication.dataDir + monthPath);
            if (!mFile.exists()) {
                mFile.mkdirs();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthPath;
    }

    public static List listShowTimes() {
        List<String> list = new ArrayList<>();

        // An empty user id is used when no login is stored, and it matches only records with that
        // id.
        String userid = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "");
        // Newest begin time first.
        List<SleepRecord> listSleep = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(userid)).orderDesc(SleepRecordDao.Properties.BeginTime).build().list();
        for (SleepRecord r : listSleep) {
            list.add(r.getShowTime());
        }
        return list;
    }

    public static int calcSleepScore(SleepRecord report) {
        double sleepContinuity = report.getDeepSleep();
        int sleepTotalTime = report.getDeepSleep() + report.getWakeSleep() + report.getLightSleep();
        // sleepContinuity 占总时间的比例
        sleepContinuity = sleepContinuity / (sleepTotalTime != 0 ? sleepTotalTime : 1);
        int score = (int) (30 + 70 * sleepContinuity);
        return score;
    }

    public static int calcSleepScore(FriendSleepRecord report) {
        double sleepContinuity = report.getDeepSleep();
        int sleepTotalTime = report.getDeepSleep() + report.getWakeSleep() + report.getLightSleep();
        // sleepContinuity 占总时间的比例
        sleepContinuity = sleepContinuity / (sleepTotalTime != 0 ? sleepTotalTime : 1);
        int score = (int) (30 + 70 * sleepContinuity);
        return score;
    }

}
