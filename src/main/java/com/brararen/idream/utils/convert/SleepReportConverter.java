/*
 * Turns a list of timestamped status points, read from a plist file or given as JSON, into a
 * SleepRecord with minute totals, scores and a day key. readPlistToJson flattens the parsed plist
 * into objects with data and time. buildSleepRecord parses those points and picks night or nap by
 * the start hour, writing the matching minimum length into a static field on
 * SnailSleepApplication. It drops sessions shorter than that minimum, then runs buildSegments and
 * computeSleepStats before filling the record. calculateScore combines total sleep, bedtime, wake
 * time and the deep-to-light ratio into the record's score, where status 1 is deep, 2 light, 3
 * wake and 0 a separate awake total.
 */
package com.brararen.idream.utils.convert;

import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.data.db.model.SleepRecord;
import com.brararen.idream.utils.DateUtils3;
import com.brararen.idream.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts recorded sleep data points into a SleepRecord report.
 */
public class SleepReportConverter {

    /**
     * Returns an empty array when the file cannot be read as a list; each element must be a map
     * holding data and time.
     */
    public static JSONArray readPlistToJson(String filePath) {
        ArrayList mList = PListParser.readPlist(filePath);
        JSONArray jsonArray = new JSONArray();
        if (mList != null) {
            if (mList.size() == 1) {
                try {
                    JSONObject tempJson = new JSONObject();
                    // A one-element list needs data to be an Integer, as an integer tag yields;
                    // the loop below also accepts text through toString.
                    int data = (int) ((HashMap) mList.get(0)).get("data");
                    String time = (String) ((HashMap) mList.get(0)).get("time");
                    long timeStamp = 0;
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    // The parse only checks the format: a time that fails throws before the put,
                    // so that entry is left out.
                    timeStamp = sdf.parse(time).getTime();
                    tempJson.put("data", data);
                    tempJson.put("time", time);
                    jsonArray.put(tempJson);
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                for (int index = 0; index < mList.size(); index++) {
                    try {
                        JSONObject tempJson = new JSONObject();
                        HashMap mHashMap = (HashMap) mList.get(index);
                        String time = (String) mHashMap.get("time");
                        // Works for an Integer or a numeric string.
                        int data = Integer.parseInt(mHashMap.get("data").toString());
                        long timeStamp = 0;
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                        timeStamp = sdf.parse(time).getTime();
                        tempJson.put("data", data);
                        tempJson.put("time", time);
                        jsonArray.put(tempJson);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return jsonArray;
    }

    public static SleepRecord buildSleepRecord(JSONArray jsonArray) {
        SleepRecord report = null;
        // Null in gives null out; the same holds for sessions shorter than the minimum below.
        if (jsonArray == null) return null;
        ArrayList<Long> tlist = new ArrayList<>();
        ArrayList<Integer> slist = new ArrayList<>();

        JSONObject tempJson = null;

        long startTimeStamp = 0;
        long endTimeStamp = 0;
        String time = null;
        long timeStamp = 0;

        /* 解析json */
        for (int index = 0; index < jsonArray.length(); index++) {
            try {
                tempJson = jsonArray.getJSONObject(index);
                time = tempJson.getString("time");
                timeStamp = 0;
                String pattern = "yyyy-MM-dd HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                // Times are read in the default time zone.
                timeStamp = sdf.parse(time).getTime();
                if (index == 0) {
                    startTimeStamp = timeStamp;
                }
                if (index == jsonArray.length() - 1) {
                    endTimeStamp = timeStamp;
                }
                tlist.add(timeStamp);
                slist.add(tempJson.getInt("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Date date = new Date(startTimeStamp);
        // Hour of the start in the default zone: 10:00 to 15:59 is a nap, any other hour a night
        // session.
        int hours = date.getHours();
        boolean isNightSleep = false;
        if (hours < 10 || hours >= 16) {
            // Writes a shared static field that the length check below reads, so each call sets it
            // for its own session.
            SnailSleepApplication.minSleepDurationMs = SnailSleepApplication.sleepMonitorIntervalMs;
            isNightSleep = true;
        } else {
            SnailSleepApplication.minSleepDurationMs = SnailSleepApplication.reminderIntervalMs;
            isNightSleep = false;
        }
        // 根据最小睡眠时长判断是否舍弃报告
        if (endTimeStamp - startTimeStamp < SnailSleepApplication.minSleepDurationMs) {
            LogUtils.debugTagged("SleepCalculate", "时间不足删除该报告：" + DateUtils3.formatFileTime(startTimeStamp) + "\n结束时间：" + DateUtils3.formatFileTime(endTimeStamp));
            return null;
        }
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        /* build json and other models */
        JSONArray sleepResult = buildSegments(tlist,slist);
        SleepDurations sleepDurations = computeSleepStats(sleepResult);
        // 进行report的构建
        report = new SleepRecord();
        // Seconds become whole minutes by truncation, so 5399 seconds gives 89.
        report.setFallinSleep(sleepDurations.fallAsleepDuration / 60);
        report.setBeginTime(sdf.format(Long.valueOf(startTimeStamp)));
        report.setEndTime(sdf.format(Long.valueOf(endTimeStamp)));
        report.setDeepSleep(sleepDurations.deepSleep / 60);
        report.setLightSleep(sleepDurations.lightSleep/ 60);
        report.setWakeSleep(sleepDurations.wakeDuration / 60);
        // Total in minutes from deep, light and status-3 seconds; status-0 awake time is left out
        // of it and of the score.
        int duration = (sleepDurations.deepSleep + sleepDurations.lightSleep + sleepDurations.wakeDuration) / 60;
        GregorianCalendar cal = new GregorianCalendar();
        // Falling-asleep time is the start plus the leading status-3 seconds; its hour and minute
        // feed the bedtime factor in calculateScore.
        Date fallSleepTime = new Date(startTimeStamp + (sleepDurations.fallAsleepDuration * 1000));
        cal.setTime(fallSleepTime);

        double score = calculateScore(duration,
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE),
                sleepDurations.wakeDuration / 60,
                sleepDurations.lightSleep / 60,
                sleepDurations.deepSleep / 60);
        // The cast drops the fraction, so 87.9 becomes 87.
        report.setScore((int) score);
        if (report.getLightSleep() != 0 && score != 0) {
            int d2l = (report.getDeepSleep() * 100 / (report.getDeepSleep() + report.getLightSleep()));
        }
        // Fields not yet set on this new record, such as the snore total, go in as 0 when null.
        report.setSleepAge(SleepStats.calcSleepScoreForUser(report.getSnoreTotalDuration() == null ? 0 : report.getSnoreTotalDuration(),
                report.getFallinSleep() == null ? 0 : report.getFallinSleep(),
                report.getWakeSleep() == null ? 0 : report.getWakeSleep(),
                report.getDeepSleep() == null ? 0 : report.getDeepSleep(),
                report.getLightSleep() == null ? 0 : report.getLightSleep()));
        // With no status-3 point, timestamp 0 is formatted.
        report.setWakeUp(DateUtils3.formatFileTime(findLastStatusTime(tlist, slist)));
        report.setDataType(-1);
        // The key is the start's day, with starts before 06:00 counted for the day before.
        report.setShowTime(dayKeyOf(startTimeStamp));
        report.setDreamNum(0);
        report.setSnoreNum(0);
        report.setNoiseNum(0);
        report.setTransportFlag(1);
        report.setTransportReportFlag(1);
        report.setRawData(jsonArray.toString());
        // 判定是午休还是夜间睡眠。
        report.setSleepType(isNightSleep ? 1 : 0);
        return report;
    }

    /**
     * n points give n-1 segments, each taking the status of its starting point and lasting until
     * the next point. Example: points at 0 s with status 3, 600 s with status 2 and 2400 s with
     * status 1 give {600, 3} and {1800, 2}. Fewer than two points give an empty array, and the key
     * statu must match computeSleepStats.
     */
    public static JSONArray buildSegments(ArrayList<Long> tlist,ArrayList<Integer> slist) {
        JSONArray sleepResult = new JSONArray();
        for (int i = 0; i < slist.size() - 1; i++) {
            try {
                int duration = secondsBetween(tlist.get(i),tlist.get(i + 1));
                int sleepDuration = slist.get(i);
                JSONObject json = new JSONObject();
                json.put("duration", duration);
                json.put("statu", sleepDuration);
                sleepResult.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sleepResult;
    }

    public static int secondsBetween(long beginTimestamp, long endTimestamp) {
        // Integer division truncates toward zero, so 1999 ms gives 1 second.
        return (int) ((endTimestamp - beginTimestamp) / 1000);
    }

    public static SleepDurations computeSleepStats(JSONArray durationJson) {

        // Example: segments of status 3 for 600 s, 3 for 300 s, 2 for 1800 s and 3 for 120 s give
        // fallAsleep 900, wake 1020 and light 1800.
        SleepDurations d = new SleepDurations();
        int sleepCount = 0;
        int tempCount = 0;
        for (int j = 0; j < durationJson.length(); j++) {
            JSONObject jsonItem = null;
            try {
                jsonItem = durationJson.getJSONObject(j);
                int statu = jsonItem.getInt("statu");
                switch (statu) {
                    // Status 0 counts as sleep for the fall-asleep cutoff but is summed apart from
                    // wakeDuration.
                    case 0:
                        sleepCount++;
                        d.awakeSleep += jsonItem.getInt("duration");
                        tempCount += jsonItem.getInt("duration");
                        break;
                    case 1:
                        sleepCount++;
                        d.deepSleep += jsonItem.getInt("duration");
                        tempCount += jsonItem.getInt("duration");
                        break;
                    case 2:
                        sleepCount++;
                        d.lightSleep += jsonItem.getInt("duration");
                        tempCount += jsonItem.getInt("duration");
                        break;
                    case 3:
                        // status 3 before any sleep segment counts as time to fall asleep
                        if (sleepCount == 0) {
                            d.fallAsleepDuration += jsonItem.getInt("duration");
                        }
                        d.wakeDuration += jsonItem.getInt("duration");
                        tempCount += jsonItem.getInt("duration");
                        break;
                    // Unknown statuses add to no total.
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With no status 0, 1 or 2 segment at all, the session never counted as asleep, so
        // fall-asleep time is reset.
        if (sleepCount == 0) {
            d.fallAsleepDuration = 0;
        }
        return d;
    }

    /**
     * Find the time of the last point with status 3. If no point has status 3, return 0.
     */
    public static long findLastStatusTime(ArrayList<Long> tlist, ArrayList<Integer> slist) {
        // Searches from the end, so the latest status-3 point wins; tlist and slist are read at
        // the same index.
        for (int j = slist.size() - 1; j >= 0; j--) {
            if (slist.get(j) == 3) {
                return tlist.get(j);
            }
        }
        return 0;
    }

    // times before 6 o'clock count for the previous day
    public static String dayKeyOf(long timeStamp) {
        Date netDate = new Date(timeStamp);
        GregorianCalendar netCal = new GregorianCalendar();
        netCal.setTime(netDate);
        SimpleDateFormat sdfUtc = new SimpleDateFormat("yyyy-MM-dd");
        // Example: 03:00 counts for the day before and 06:00 for its own day, both in the default
        // time zone.
        if (netCal.get(Calendar.HOUR_OF_DAY) < 6) {
            netCal.add(Calendar.DAY_OF_YEAR, -1);
        }
        return sdfUtc.format(netCal.getTime());
    }

    public static boolean isNightSleep(String time) {
        Date startDate = DateUtils3.parseDateWithPattern("yyyy-MM-dd HH:mm:ss", time);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(startDate);
        int value = mCalendar.get(Calendar.HOUR_OF_DAY);
        // Same nap window as buildSleepRecord: 10:00 through 15:59 is not night.
        if ((value >= 10) && (value < 16)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * All durations are in minutes; a base score from the total time is multiplied by bedtime,
     * wake and deep-ratio factors.
     */
    public static double calculateScore(int sleepTotalTime, int startTimeHour, int startTimeMinutes, int wakeTime, int lightTime, int deepTime) {
        double score = 0;
        // Totals of 5 minutes or less score 0 and skip all factors.
        if (sleepTotalTime <= 5) {
            return 0;
        } else if (sleepTotalTime > 600) {
            score = 90;
        } else if (sleepTotalTime > 540) {
            // These branches use integer division: 570 minutes gives 100 - 5 = 95, 300 gives 30 +
            // 15600/300 = 82, and 390 gives 100 - 150/60 = 98.
            score = 100 - (sleepTotalTime - 540) / 6;
        } else if (sleepTotalTime < 420) {
            if (sleepTotalTime < 60) {
                score = 30;
            } else if (sleepTotalTime < 360) {
                score = 30 + (65 * (sleepTotalTime - 60)) / 300;
            } else {
                score = 100 - (5 * (420 - sleepTotalTime)) / 60;
            }
        } else {
            score = 100;
        }
        LogUtils.debug("score after sleepTotalTime is" + score);
        int sleepStartTime = startTimeHour * 60 + startTimeMinutes;
        // Bedtime factor from the start hour: 22:00 to 22:59 falls from 1.0 toward 0.95, 23:30
        // gives 0.90, 01:00 gives 0.85 - 0.1 = 0.75, and 10:00 to 21:59 leaves the score as is.
        if (startTimeHour >= 22) {
            if (startTimeHour >= 23) {
                score *= (0.95 - (sleepStartTime - 23 * 60) * 0.1 / 60);
            } else {
                score *= (1.0 - (sleepStartTime - 22 * 60) * 0.05 / 60);
            }
        } else if (startTimeHour >= 0 && startTimeHour < 2) {
            score *= (0.85 - (sleepStartTime) * 0.2 / 120);
        } else if (startTimeHour < 4) {
            // 02:00 to 03:59 runs from 0.65 toward 0.60.
            score *= (0.65 - (sleepStartTime - 2 * 60) * 0.05 / 120);
        } else if (startTimeHour < 10) {
            // 04:00 to 09:59 runs from 0.6 toward 0.5.
            score *= (0.6 - (sleepStartTime - 4 * 60) * 0.1 / 360);
        }
        LogUtils.debug("score after sleepStartTime is " + score);
        // Wake time over 10 and under 60 minutes scales linearly, so 40 gives 1 - 0.25 = 0.75; 60
        // or more halves the score.
        if (wakeTime > 10 && wakeTime < 60) {
            score *= (1 - (wakeTime - 10) * 0.5 / 60);
        } else if (wakeTime >= 60) {
            score *= 0.5;
        }
        LogUtils.debug("score after sleepWakeTime is" + score);
        // With no deep or light time the ratio is 0/0, which is NaN, so no branch below matches
        // and the score is unchanged.
        double rateDeep2Light = (double) (deepTime * 1.0 / (deepTime + lightTime));
        // Example: a ratio of 0.7 multiplies by 0.98, and a ratio of 0.1 multiplies by 0.95.
        if (rateDeep2Light > 0.6 && rateDeep2Light <= 0.85) {
            score *= (1 - (rateDeep2Light - 0.6) / 5);
        } else if (rateDeep2Light > 0.85) {
            score *= 0.95;
        } else if (rateDeep2Light < 0.2) {
            score *= (1.0 - (0.2 - rateDeep2Light) / 2);
        }
        double temp = score;
        // Only an exact 100 gets 0 to 4 points taken off at random, so scoring the same data twice
        // can differ.
        if (temp == 100) {
            score -= new Random().nextInt(5);
        }
        LogUtils.debug("score after deep2light is" + score);
        return score;
    }
}
