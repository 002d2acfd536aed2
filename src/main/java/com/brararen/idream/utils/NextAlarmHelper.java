/*
 * Picks which of two alarm types, 0 and 1, should be shown as the next to ring, reading each
 * type's single enabled row through SleepDaoFactory.alarmsDao. When both exist, each ring time is
 * placed on today, or on tomorrow if it has already passed. Each alarm's daysofweek string is then
 * checked for that day's weekday number. The day match decides first, and the earlier ring time
 * breaks the tie.
 */
package com.brararen.idream.utils;

import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;


public class NextAlarmHelper {

    /**
     * Picks the enabled alarm of type 0 or type 1 that rings next.
     *
     * @return the next alarm, or null if none applies
     */
    public static Alarms getNextAlarm() {
        // Each query asks for the enabled row of one type, so a type with no enabled row comes
        // back as null here.
        Alarms manAlarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(0)).where(AlarmsDao.Properties.Enable.eq(1)).unique();
        Alarms womenAlarms = SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(1)).where(AlarmsDao.Properties.Enable.eq(1)).unique();
        // With at most one alarm found, no time comparison is needed: type 1 is returned if
        // present, else type 0, else null.
        if (manAlarms == null || womenAlarms == null) {
            if (manAlarms == null) {
                manAlarms = null;
            }
            if (womenAlarms != null) {
                return womenAlarms;
            }
            return manAlarms;
        }
        long toDayMillis = System.currentTimeMillis();
        String manTimeStr = DateStrings.currentDate() + " " + manAlarms.getAlarmtime();
        String womenTime = DateStrings.currentDate() + " " + womenAlarms.getAlarmtime();
        long mansAlarmTime = DateUtils2.parseDateMinuteToMillis(manTimeStr);
        long womensAlarmTime = DateUtils2.parseDateMinuteToMillis(womenTime);
        boolean manPastTime = false;
        boolean womenPastTime = (toDayMillis - womensAlarmTime) >= 0;
        long manAlarmTime = 0;
        Alarms manCloseToAlarm = null;
        // An alarm counts as past when now is at or after today's ring time, so one set for this
        // exact minute moves to tomorrow.
        if ((toDayMillis - mansAlarmTime) >= 0) {
            manPastTime = true;
        }
        Alarms womenCloseToAlarm = null;
        // The ring day is today if not past, else tomorrow; the alarm is marked as matching only
        // if that day's weekday number appears in daysofweek, and its ring time is recomputed for
        // that day.
        if (!manPastTime) {
            String curWeek = DateUtils3.weekdayOf(DateStrings.currentDate()) + "";
            if (manAlarms.getDaysofweek().contains(curWeek)) {
                manCloseToAlarm = manAlarms;
            }
            manAlarmTime = DateUtils2.parseDateMinuteToMillis(DateStrings.currentDate() + " " + manAlarms.getAlarmtime());
        } else {
            String nextDay = DateUtils3.plusDays(DateStrings.currentDate(), 1);
            String nextWeek = DateUtils3.weekdayOf(nextDay) + "";
            if (manAlarms.getDaysofweek().contains(nextWeek)) {
                manCloseToAlarm = manAlarms;
            }
            manAlarmTime = DateUtils2.parseDateMinuteToMillis(nextDay + " " + manAlarms.getAlarmtime());
        }

        long womenAlarmTime = 0;
        if (!womenPastTime) {
            String curWeek = DateUtils3.weekdayOf(DateStrings.currentDate()) + "";
            if (womenAlarms.getDaysofweek().contains(curWeek)) {
                womenCloseToAlarm = womenAlarms;
            }
            womenAlarmTime = DateUtils2.parseDateMinuteToMillis(DateStrings.currentDate() + " " + womenAlarms.getAlarmtime());
        } else {
            String nextDay = DateUtils3.plusDays(DateStrings.currentDate(), 1);
            String nextWeek = DateUtils3.weekdayOf(nextDay) + "";
            if (womenAlarms.getDaysofweek().contains(nextWeek)) {
                womenCloseToAlarm = womenAlarms;
            }
            womenAlarmTime = DateUtils2.parseDateMinuteToMillis(nextDay + " " + womenAlarms.getAlarmtime());
        }

        // When both or neither match their ring day, the earlier ring time wins and a tie goes to
        // type 0; e.g. at 08:00, type 0 at 07:00 rings tomorrow and type 1 at 22:00 rings today,
        // so type 1 is returned.
        if ((manCloseToAlarm != null && womenCloseToAlarm != null) || (manCloseToAlarm == null && womenCloseToAlarm == null)) {
            if (manAlarms.getEnable() == 1 && womenAlarms.getEnable() == 1) {
                if (manAlarmTime > womenAlarmTime) {
                    return womenAlarms;
                }
                return manAlarms;
            } else {
                Alarms nextAlarm = null;
                if (manAlarms.getEnable() == 1) {
                    nextAlarm = manAlarms;
                }
                if (womenAlarms.getEnable() == 1) {
                    nextAlarm = womenAlarms;
                }
                return nextAlarm;
            }
        } else {
            // Exactly one alarm matched its ring day here, so that one is returned whatever its
            // time.
            Alarms nextAlarm = null;
            if (manCloseToAlarm != null) {
                nextAlarm = manCloseToAlarm;
            }
            if (womenCloseToAlarm != null) {
                nextAlarm = womenCloseToAlarm;
            }
            return nextAlarm;
        }
    }
}
