/*
 * Sleep statistics helpers: score averaging, average sleep duration, age from a birthday, a
 * per-night sleep score, and average bed and wake clock times. The averaging methods also write
 * their result to shared preferences (SCORE_AVG, AVG_SLEEP_TIME) as a side effect.
 * calcSleepScoreForUser reads the logged-in user and their record count from the DAOs, then passes
 * age, gender and day count to calcSleepScoreFromMetrics. That method uses isSleepTimeReasonable
 * and java.util.Random, so the same inputs can yield different scores.
 */
package com.brararen.idream.utils.convert;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.dbhelper.SleepRecordDao;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.DateUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class SleepStats {
    /**
     * Picks one of three formulas depending on which lists are non-empty; null lists throw
     * NullPointerException.
     */
    public static int calcAverageScore(List<Integer> scoreFormServer, List<Integer> scoreFormLocal) {
        if (scoreFormLocal.size() > 0 && scoreFormServer.size() == 0) {
            int scoreSum = 0;
            for (int i = 0; i < scoreFormLocal.size(); i++) {
                scoreSum += scoreFormLocal.get(i);
            }
            int avg = scoreSum / scoreFormLocal.size();
            PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "SCORE_AVG", avg);
            return avg;
        } else if (scoreFormLocal.size() > 0 && scoreFormServer.size() > 0) {
            int a = 0;
            for (int i = 0; i < scoreFormLocal.size(); i++) {
                // Each local score is divided by 10 with integer division before summing, so a
                // local 857 counts as 85.
                a += scoreFormLocal.get(i) / 10;
            }
            int b = 0;
            for (int i = 0; i < scoreFormServer.size(); i++) {
                b += scoreFormServer.get(i);
            }
            // The divisor is only the server count, even though the local scores are summed into
            // the total. For local [850] and server [80, 90], (85 + 170) / 2 = 127.5 rounds to 128
            // and is capped at 100.
            int avg = Math.round((a + b) / (scoreFormServer.size() * 1f));
            if (avg > 100)
                avg = 100;
            PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "SCORE_AVG", avg);
            return avg;
        } else if (scoreFormLocal.size() == 0 && scoreFormServer.size() > 0) {
            int a = 0;
            for (int i = 0; i < scoreFormServer.size(); i++) {
                a += scoreFormServer.get(i);
            }
            // The saved and returned values are both the rounded mean. A sum of 161 over 2 gives
            // 81.
            PrefsUtils.saveInt(SnailSleepApplication.getApplicationInstance(), "SCORE_AVG", Math.round(a / (scoreFormServer.size() * 1f)));
            return Math.round(a / (scoreFormServer.size() * 1f));
        }
        // With both lists empty, 0 is returned and nothing is saved.
        return 0;
    }

    /**
     * Treats the sum divided by avgDays as minutes and splits it into hours and minutes. For [420,
     * 450] over 2 days, 870 / 2 = 435 gives [7, 15].
     */
    public static int[] calcAverageSleepDuration(List<Integer> durationList, int avgDays) {
        int[] hourAndMinutes = new int[2];
        int durAccumulation = 0;// 统计多天平均数据
        for (int i = 0; i < durationList.size(); i++) {
            durAccumulation += durationList.get(i);
        }
        // An avgDays of 0 is treated as 1, which avoids a division by zero.
        if (avgDays == 0) {
            avgDays = 1;
        }
        int avg = durAccumulation / avgDays;
        hourAndMinutes[0] = avg / 60;
        hourAndMinutes[1] = avg % 60;
        if (hourAndMinutes[0] != 0) {
            // Minutes are not zero-padded, so 7 h 5 min is saved as "7:5"; an average under one
            // hour is returned but not saved.
            PrefsUtils.saveString(SnailSleepApplication.getApplicationInstance(), "AVG_SLEEP_TIME", hourAndMinutes[0] + ":" + hourAndMinutes[1]);
        }
        return hourAndMinutes;
    }

    /**
     * Throws IllegalArgumentException when the birthday is later than now.
     */
    public static int calcAgeFromBirthday(Date birthDay) throws Exception {
        int age = 0;
        Calendar born = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = now.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);
        born.setTime(birthDay);
        int yearBirth = born.get(Calendar.YEAR);
        int monthBirth = born.get(Calendar.MONTH);
        int dayOfMonthBirth = born.get(Calendar.DAY_OF_MONTH);
        age = yearNow - yearBirth;
        // Subtracts one year when this year's birthday has not yet arrived. Calendar.MONTH is
        // zero-based, but only the comparison matters here.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    public static int calcSleepScoreForUser(int deepSleepTime, int awakeNum, int snorePersent,
                                            int snorePauseCount, int turnOverCount) {

        String loginId = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance(), "LOGIN_USER", "default");
        // With no user row for the stored login id (default "default"), the score uses age 22,
        // gender 0 and 4 sleep days.
        if (SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginId)).count() == 0) {
            return calcSleepScoreFromMetrics(22, 0, 4, deepSleepTime/60, awakeNum, snorePersent,
                    snorePauseCount, turnOverCount);
        }
        IDreamUser user = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(loginId)).unique();
        String userGender = "FEMALE";
        if (user != null && user.getGender() != null) {
            userGender = user.getGender();
        }
        int age = 22;
        // The day count covers every record of this user whose DataType is not 100.
        long sleepDays = SleepDaoFactory.sleepDao.queryBuilder().where(SleepRecordDao.Properties.LoginID.eq(loginId)).where(SleepRecordDao.Properties.DataType.notEq(100)).count();
        if (user != null && user.getBirth() != null) {
            try {
                // If the birth value is missing or the age calculation throws, the age stays 22.
                age = SleepStats.calcAgeFromBirthday(new java.util.Date(user.getBirth()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any gender other than "MALE", including a missing one, is passed as 0. Deep sleep
        // divided by 60 goes into the lightSleep parameter.
        int score = calcSleepScoreFromMetrics(age, userGender.equals("MALE") ? 1 : 0, (int) sleepDays, deepSleepTime / 60, awakeNum, snorePersent, snorePauseCount,
                turnOverCount);
        // Negative scores are clamped to 0 only on this path; the no-user branch above returns the
        // raw value.
        if (score < 0)
            score = 0;
        return score;
    }

    /**
     * 以年龄为基数，按各项睡眠指标加分后随机下调
     */
    public static int calcSleepScoreFromMetrics(int age, int userGender, int sleepDays,
                                                int lightSleep, int wakeCount, int snorePersent, int snorePauseCount, int turnOverCount) {
        float avgScore = age;
        if (wakeCount >= 30) {
            if (wakeCount > 60) {
                avgScore += 1.0;
            } else {
                avgScore += 0.5;// 加分只可能加0.5分和 1分
            }
        }
        if (snorePersent >= 30) {
            if (snorePersent > 60) {
                avgScore += 1.0;
            } else {
                avgScore = (float) (avgScore + 0.5);// 加分只可能加0.5分和 1分
            }
        }
        // When both counts are 0 the ratio is 0.0/0, which is NaN, so the comparison is false and
        // no bonus is added.
        if (snorePauseCount * 1.0 / (snorePauseCount + turnOverCount) < 0.1) {
            avgScore  =  (float)(avgScore  + 0.5);
        }
        if (lightSleep > 60) {
            if (lightSleep > 120) {
                avgScore += 1.0;
            } else {
                avgScore += 0.5;
            }
        }
        // The value checked against the age range is the sum of snore percent, turn-over count and
        // pause count.
        if (!isSleepTimeReasonable(age, snorePersent + turnOverCount + snorePauseCount)) {
            avgScore += 0.5;
        }
        // Drops the fractional half-points, so 30.5 becomes 30.
        avgScore = (int) (avgScore);

        // With 3 or fewer days, randomNum is 0–2. For gender 0 at 18 or more, a zero draw sets the
        // score to exactly 18. A non-zero draw subtracts, and a result still above 25 becomes 25
        // minus the draw; for example, 30 with a draw of 2 gives 28, then 23.
        if (sleepDays <= 3) {
            Random random = new Random();
            int randomNum = random.nextInt(3);
            if (avgScore >= 18) {
                if (userGender == 0) {
                    if (randomNum != 0) {
                        avgScore -= randomNum;
                        if (avgScore > 25)
                            avgScore = 25 - randomNum;// 适用于女性
                    } else {
                        avgScore = 18;
                    }
                } else {
                    avgScore -= randomNum;
                }
            } else {
                avgScore -= randomNum;
            }
        } else {
            Random random = new Random();
            // With more history, scores above 21 lose 0–5 points and others lose 0–2, so small
            // ages can end below zero.
            if (avgScore > 21) {
                int randomNum = random.nextInt(6);
                avgScore -= randomNum;
            } else {
                int randomNum = random.nextInt(3);
                avgScore -= randomNum;
            }
        }
        return (int) avgScore;
    }

    /**
     * Bounds are minutes and inclusive: ages 65 and up 300–540, 26–64 360–600, 18–25 360–660,
     * 14–17 420–660, 6–13 420–720. Age 5 or under, including negative ages, always passes.
     */
    public static boolean isSleepTimeReasonable(int age, int sleepTime) {
        if (age >= 65) {
            if (sleepTime <= 9 * 60 && sleepTime >= 5 * 60)
                return true;
            else
                return false;
        } else if (age > 25) {
            if (sleepTime <= 10 * 60 && sleepTime >= 6 * 60)
                return true;
            else
                return false;
        } else if (age > 17) {
            if (sleepTime <= 11 * 60 && sleepTime >= 6 * 60)
                return true;
            else
                return false;
        } else if (age > 13) {
            if (sleepTime <= 11 * 60 && sleepTime >= 7 * 60)
                return true;
            else
                return false;
        } else if (age > 5) {
            if (sleepTime <= 12 * 60 && sleepTime >= 7 * 60)
                return true;
            else
                return false;
        } else {
            return true;
        }
    }

    /**
     * Only records whose isNightLongest is true are counted; a null flag is skipped.
     */
    public static int[] calcAverageBeginTime(List<SleepRecord> records) {
        int[] avg = new int[2];
        int count = 0;
        int beginTimeSum = 0;
        for (int i = 0; i < records.size(); i++) {
            SleepRecord record = records.get(i);
            String showTime = record.getShowTime();
            String realBeginTimeStr = record.getBeginTime();
            if (record.getIsNightLongest() != null) {
                if (record.getIsNightLongest()) {
                    showTime = showTime + " 23:59:59";
                    // Each record adds the seconds between its begin time and 23:59:59 on its show
                    // date; a begin of 23:29:59 adds -1800.
                    beginTimeSum += (DateUtils2.parseDateTimeSecondsToMillis(realBeginTimeStr) - DateUtils2.parseDateTimeSecondsToMillis(showTime)) / 1000l;
                    count++;
                }
            }
        }
        SnailLogger.debug("-----------count----------" + count);
        // With no matching record, the fallback is 60 seconds, which becomes 1 minute and yields
        // 00:00.
        int beginTimeAvg = count != 0 ? beginTimeSum / count : 60;
        beginTimeAvg = Math.round(beginTimeAvg / 60f);

        // Java's integer division truncates toward zero, so -30 minutes gives hour 0 and minute
        // -30, which produces 23:29 below.
        int timeStampHour = beginTimeAvg / 60;
        int timeStampMin = beginTimeAvg % 60;

        // Adds the offset to a 23:59 base. An offset of +90 minutes gives 24 and 89, then 25 and
        // 29 after the minute carry, then 01:29 after the hour wrap.
        avg[0] = 23 + timeStampHour;
        avg[1] = 59 + timeStampMin;

        if (avg[1] > 59) {
            avg[1] -= 60;
            avg[0]++;
        }

        // Only one 24-hour wrap is applied.
        if (avg[0] >= 24) {
            avg[0] -= 24;
        }
        return avg;
    }

    public static int[] calcAverageEndTime(List<SleepRecord> records) {
        int[] avg = new int[2];
        int count = 0;
        int endTimeSum = 0;
        for (int i = 0; i < records.size(); i++) {
            SleepRecord record = records.get(i);
            String showTime = record.getShowTime();
            String realEndTimeStr = record.getEndTime();
            if (record.getIsNightLongest() != null) {
                if (record.getIsNightLongest()) {
                    showTime = showTime + " 23:59:59";
                    // Same reference point as the begin-time average. An end of 07:00:00 the next
                    // day is 25201 seconds after 23:59:59, which rounds to 420 minutes and gives
                    // 30:59, then 06:59 after the wrap.
                    endTimeSum += (DateUtils2.parseDateTimeSecondsToMillis(realEndTimeStr) - DateUtils2.parseDateTimeSecondsToMillis(showTime)) / 1000l;
                    count++;
                }
            }
        }
        SnailLogger.debug("-----------count----------" + count);
        // With no matching record the result is 00:00, as in the begin-time average.
        int endTimeAvg = count != 0 ? endTimeSum / count : 60;
        endTimeAvg = Math.round(endTimeAvg / 60f);

        int timeStampHour = endTimeAvg / 60;
        int timeStampMin = endTimeAvg % 60;

        avg[0] = 23 + timeStampHour;
        avg[1] = 59 + timeStampMin;

        if (avg[1] > 59) {
            avg[1] -= 60;
            avg[0]++;
        }
        if (avg[0] >= 24) {
            avg[0] -= 24;
        }
        return avg;
    }
}
