/*
 * Turns lists of per-night values from the sleep database into report figures: highest, lowest and
 * averaged scores, average sleep length, stage totals, real age, sleep age and an average bedtime.
 * Most methods are plain loops over Integer lists, but getScored, getSleepTime and getSleepTimes
 * also write their results into CacheUtils under fixed keys, so calling them changes what later
 * readers of those keys get. getSleepAge reads the logged-in user key from the same cache, looks
 * the user up through SleepDaoFactory and, when a birth date is stored, combines getAge with up to
 * five recent SleepRecord scores.
 */
package com.brararen.idream.ReportAnalysis;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.DateUtil;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @说明 睡眠报告的解析函数
 */
public class SleepReportUtils {

    //获得最大的分数
    public static int getMaxScored(List<Integer> scoreds) {
        // Starting at 0 means an empty list returns 0, and negative scores can never win.
        int scored = 0;//最小为0
        for (int i = 0; i < scoreds.size(); i++) {
            if (scored < scoreds.get(i)) {
                scored = scoreds.get(i);
            }
        }
        return scored;
    }

    //获得最小的分数
    public static int getMinScored(List<Integer> scoreds) {
        // Starting at 100 means an empty list returns 100, and any score above 100 is never
        // picked.
        int scored = 100;//最大为100
        for (int i = 0; i < scoreds.size(); i++) {
            if (scored > scoreds.get(i)) {
                scored = scoreds.get(i);
            }
        }
        return scored;
    }

    //根据公式计算平均分数
    public static int getScored(List<Integer> scoreds, List<Integer> scoreds_wushui) {
        int scored_wushui;
        int scored_wushui_avg = 0;
        int scored = 0;
        int avg_scored = 0;
        /**
         *  如果当天有无睡眠的数据，且没有重叠的数据，就取无睡眠这一天内的数据，直接计算平均分显示在报告中
         */
        if (scoreds_wushui.size() > 0 && scoreds.size() == 0) {
            scored_wushui = 0;
            for (int i = 0; i < scoreds_wushui.size(); i++) {
                scored_wushui += scoreds_wushui.get(i);
            }
            CacheUtils.putInt(SnailApplication.getApplication(), "SCORE_AVG", scored_wushui / scoreds_wushui.size());
            scored = scored_wushui / scoreds_wushui.size();
            /**
             * 有无睡眠的数据，且有不重叠的睡眠数据
             */
        } else if (scoreds_wushui.size() > 0 && scoreds.size() > 0) {
            scored_wushui = 0;
            /**
             * 取无睡眠数据每项分数除以10之和
             */
            for (int i = 0; i < scoreds_wushui.size(); i++) {
                // Integer division per item, so each no-sleep score adds only its tens digit, e.g.
                // 75 adds 7.
                scored_wushui += scoreds_wushui.get(i) / 10;
            }
            scored_wushui_avg = scored_wushui;
            /**
             * 取非重叠睡眠数据内的分数之和
             */
            for (int i = 0; i < scoreds.size(); i++) {
                scored += scoreds.get(i);
            }

            //平均分最高为100
            avg_scored = (scored + scored_wushui_avg) / scoreds.size();
            if (avg_scored > 100) {
                avg_scored = 100;
            }
            // SCORE_AVG is overwritten on each call that reaches a branch, so it always holds the
            // last computed average.
            CacheUtils.putInt(SnailApplication.getApplication(), "SCORE_AVG", avg_scored);
            scored = avg_scored;

        } else if (scoreds_wushui.size() == 0 && scoreds.size() > 0) {
            scored = 0;
            for (int i = 0; i < scoreds.size(); i++)
                scored += scoreds.get(i);
            CacheUtils.putInt(SnailApplication.getApplication(), "SCORE_AVG", scored / scoreds.size());
            scored = scored / scoreds.size();
        }
        return scored;
    }

    //根据传入的参数计算平均睡眠时间
    public static String getSleepTime(List<Integer> sleepTimes, int days) {
        int alltime = 0, hour, min;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        // A day count of 0 is treated as 1 so the divisions below cannot throw.
        if (days == 0)
            days = 1;
        // Both parts come from the same total, e.g. 870 minutes over 2 days gives hour 14 / 2 = 7
        // and min 435 % 60 = 15, so 7 h 15 min.
        hour = (alltime / 60) / days;
        min = (alltime / days) % 60;
        // The cached value is the average in seconds, 26100 in the example above, with the
        // leftover seconds of the division dropped.
        CacheUtils.putLong(SnailApplication.getApplication(), "AVG_SLEEP_TIMES", hour * 3600 + min * 60);
        // Under one hour only the minute text is returned, so the hour unit never shows as 0.
        if (hour == 0) {
            return min + SnailApplication.getApplication().getResources().getString(R.string.minute);
        } else {
            return hour + SnailApplication.getApplication().getResources().getString(R.string.hour) + min + SnailApplication.getApplication().getResources().getString(R.string.minute);
        }
    }

    /**
     * 卧床时间小时用来图
     */
    public static int[] getSleepTimes(List<Integer> sleepTimes, int days) {
        int[] times = new int[2];
        int alltime = 0, hour, min;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        if (days == 0)
            days = 1;
        // Same averaging as getSleepTime, returned as {hours, minutes} for charting instead of
        // text.
        hour = (alltime / 60) / days;
        min = (alltime / days) % 60;
        if (hour == 0) {
            times[0] = 0;
            times[1] = min;
        } else {
            times[0] = hour;
            times[1] = min;
            // Cached only when the average reaches one hour; minutes are not zero-padded, so 7 h 5
            // min is stored as "7:5".
            CacheUtils.putString(SnailApplication.getApplication(), "AVG_SLEEP_TIME", hour + ":" + min);
        }
        return times;
    }

    //总睡眠时长
    public static float getAllSleepTime(List<Integer> sleepTimes) {
        int alltime = 0;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        // The int sum is widened to float; the value stays in minutes.
        return alltime;       //返回分钟
    }

    //深睡时长
    public static float getDeepSleepTime(List<Integer> sleepTimes) {
        int alltime = 0;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        float f = alltime / 60;
        // Each stage helper returns the plain sum of its list, in minutes.
        return alltime;       //返回分钟
    }

    //浅睡时长
    public static float getLightSleepTime(List<Integer> sleepTimes) {
        int alltime = 0;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        float f = alltime / 60;
        return alltime;       //返回分钟
    }

    //清醒时长
    public static float getWorkSleepTime(List<Integer> sleepTimes) {
        int alltime = 0;
        for (int i = 0; i < sleepTimes.size(); i++) {
            alltime += sleepTimes.get(i);
        }
        float f = alltime / 60;
        return alltime;       //返回分钟
    }

    /**
     * 根据用户的出生年月日 , 获得实际年龄
     *
     * @param birthDay 出生年月日
     * @return 年龄
     */
    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        // Uses the current time from the calendar before it is reused below for the birth date.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one when this year's birthday has not been
        // reached; Calendar months are zero-based on both sides, so they compare directly.
        int age = yearNow - yearBirth;   //计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            } else {
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    //获得睡眠年龄
    /**
     * @param sleepScore 睡眠评分
     * @param deep2light 深浅比
     * @说明 <pre>无用户资料或无出生日期时, 按评分与深浅比的公式计算;
     *  有出生日期时, 以真实年龄为基础, 再按最近一次睡眠评分的变化修正</pre>
     */
    public static int getSleepAge(int sleepScore, int deep2light) {
        int age = 0;
        // The user key falls back to "default" when nothing is cached, which normally matches no
        // user row and leads to the formula branch.
        String unique = CacheUtils.getString(SnailApplication.getApplication(),
                "LOGIN_USER", "default");
        // Without a matching user the age comes only from the score, then the deep/light ratio,
        // e.g. score 80 gives 28, score 97 gives 16 + 3 / 2.5 = 17, score 90 with ratio 70 gives
        // 13.
        if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).count() == 0) {
            if (sleepScore < 85) {
                //根据睡眠评分得到的公式
                age = (int) (147 + 0.0001831 * sleepScore * sleepScore * sleepScore - 0.02395 * sleepScore * sleepScore - 0.7338 * sleepScore);
            } else if (sleepScore >= 95) {
                // For scores of 95 and up the ratio is ignored; the age falls linearly from 18 at
                // 95 to 16 at 100.
                age = (int) (16 + (100 - sleepScore) / 2.5);
            } else if (deep2light >= 95) {
                age = 0;
            } else if (deep2light >= 65) {
                age = (int) (-0.53 * deep2light + 50.15);
            } else {
                age = (int) (-0.001 * deep2light * deep2light - 0.04378 * deep2light + 24.9387);
            }
        } else {
            // The count above guarantees at least one row, so get(0) has an element.
            IDreamUser iDreamUser = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list().get(0);//得到当前用户

            //取15天内的历史数据
            Calendar calendar = Calendar.getInstance();
            // The window reaches 15 days back from now; with limit(5) and newest-first order,
            // pScoreHis[0] is the most recent score.
            calendar.add(Calendar.DAY_OF_YEAR, -15);
            String dataStartTime = DateUtil.dateToString("yyyy-MM-dd HH:mm:ss", calendar.getTime());
            String gender = iDreamUser.getGender();
            List<SleepRecord> sleepRecords = SleepDaoFactory.sleepDao.queryBuilder()
                    .where(SleepRecordDao.Properties.FallinSleep.ge(0))
                    .where(SleepRecordDao.Properties.BeginTime.ge(dataStartTime))
                    .orderDesc(SleepRecordDao.Properties.BeginTime)
                    .limit(5)
                    .build().list();

            int nDays = sleepRecords.size();
            int[] pScoreHis = new int[nDays];
            for (int i = 0; i < nDays; i++) {
                SleepRecord sleepRecord = sleepRecords.get(i);
                pScoreHis[i] = sleepRecord.getScore();
            }
            boolean bNoChange = true;
            int userAge = 0;
            // A stored birth switches to the real-age path; if getAge throws, userAge stays 0 and
            // the scaling below starts from 0.
            if (iDreamUser != null && iDreamUser.getBirth() != null) {
                bNoChange = false;
                try {
                    userAge = SleepReportUtils.getAge(new Date(iDreamUser.getBirth()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Same score and ratio formula as the no-user branch, used when the user has no birth
            // date.
            if (bNoChange) {
                if (sleepScore < 85) {
                    //根据睡眠评分得到的公式
                    age = (int) (147 + 0.0001831 * sleepScore * sleepScore * sleepScore - 0.02395 * sleepScore * sleepScore - 0.7338 * sleepScore);
                } else if (sleepScore >= 95) {
                    age = (int) (16 + (100 - sleepScore) / 2.5);
                } else if (deep2light >= 95) {
                    age = 0;
                } else if (deep2light >= 65) {
                    age = (int) (-0.53 * deep2light + 50.15);
                } else {
                    age = (int) (-0.001 * deep2light * deep2light - 0.04378 * deep2light + 24.9387);
                }
            } else {
                if (sleepScore >= 75) {
                    // At 75 and above the real age shrinks by 1% per point, e.g. age 30 with score
                    // 85 gives 0.9 * 30 = 27.
                    age = (int) ((1 - (sleepScore - 75) * 0.01) * userAge);
                } else {
                    // Below 75 the age drops by up to 10 years, less for lower scores, e.g. score
                    // 60 gives 15 * 10 / 45 = 3, so userAge - 7.
                    age = userAge - (10 - ((75 - sleepScore) * 10 / 45));
                }
                if (nDays > 0) {
                    // Every full 7 points of change since the latest stored score moves the age by
                    // one year, e.g. 85 against 71 lowers it by 2.
                    int nScoreDiff = sleepScore - pScoreHis[0];
                    // 与最近一次评分每相差7分, 睡眠年龄变化1岁
                    if (nScoreDiff < 0) {
                        //评分下降, 睡眠年龄增加
                        age += nScoreDiff * -1 / 7;
                    } else {
                        //评分上升, 睡眠年龄减少
                        age -= nScoreDiff / 7;
                    }
                }
                // Needs two stored scores that, with the current one, form a non-decreasing run
                // from oldest to newest.
                if (nDays > 1 && sleepScore >= pScoreHis[0] && pScoreHis[0] >= pScoreHis[1]) {
                    if (gender.equals("FEMALE") && userAge > 18) {
                        age = 18;
                    }
                }
            }
        }
        return age;
    }

    public static int randomInMax2Min(int max, int min) {
        // Math.random is in [0, 1), so the cast gives 0 to max - min and the result lies in [min,
        // max] inclusive, e.g. max 5 and min 1 give 1 to 5.
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    /**
     * 获取平均入睡时间
     *
     * @param sleepRecordList
     * @return
     */
    public static int[] getAverageIntoSleepTime(List<SleepRecord> sleepRecordList) {
        int[] times = new int[2];
        SleepRecord sleepRecord;
        String showTime, basicTime, beginTime;
        long bagin, basic;
        int dataTime = 0;
        int count = 0;
        int averDataTime, dataHour, dataMin;
        int formatMin;
        for (int i = 0; i < sleepRecordList.size(); i++) {
            sleepRecord = sleepRecordList.get(i);
            showTime = sleepRecord.getShowTime();
            beginTime = sleepRecord.getBeginTime();
            // Only records marked longest of the night count; a null flag is skipped rather than
            // unboxed.
            if (sleepRecord.getIsNightLongest() != null && sleepRecord.getIsNightLongest()) {
                //当晚最长的一段睡眠, 以当天23:59:59为基准计算偏移秒数
                basicTime = showTime + " 23:59:59";
                bagin = TimeUtil.StampToString(beginTime);
                basic = TimeUtil.StampToString(basicTime);
                // The difference of the two StampToString values, divided by 1000, is summed;
                // bedtimes before 23:59:59 add negative amounts.
                dataTime = (int) (dataTime + (bagin - basic) / 1000);
                count++;
            }
        }

        Log.d("-----------count----------" + count);
        // With no qualifying record the offset defaults to 60, which the steps below turn into
        // 0:00.
        if (count != 0)
            averDataTime = dataTime / count;
        else
            averDataTime = 60;
        // Java division truncates toward zero, so a -5400 offset gives formatMin -90, dataHour -1
        // and dataMin -30, and the result is 22:29.
        formatMin = averDataTime / 60;
        dataHour = formatMin / 60;
        dataMin = formatMin % 60;
        times[0] = dataHour + 23;
        // Adding the offset to 23:59 can push minutes to 60 or more, which carries one hour, e.g.
        // the default 60 gives 23:60 and then 24:00.
        times[1] = dataMin + 59;
        if (times[1] > 59) {
            times[1] = times[1] - 60;
            times[0] = times[0] + 1;
        }
        // Hours of 24 or more wrap once to the next day, so the default case ends as {0, 0}.
        if (times[0] >= 24)
            times[0] = times[0] - 24;
        return times;
    }
}
