/*
 * Picks which of two alarm records, type 0 or type 1, is to be treated as the next to ring. Both
 * are read from the database filtered on Enable 1. When both exist, each is placed on today or
 * tomorrow, depending on whether its time has already passed today, and checked against its
 * daysofweek text. An alarm listed for its day wins; otherwise the earlier of the two times wins.
 */
package com.brararen.idream.Myutils;

import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;

public class GetMomentClockTimeUtils {
    public static Alarms getAlaems() {
        Alarms alarm = null;
        Alarms alarmmoment = null;
        Alarms alaramaft = null;
        // unique() expects at most one enabled alarm of each type and yields null when there is
        // none.
        Alarms getmomentalarm = (Alarms) SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(0))
                .where(AlarmsDao.Properties.Enable.eq(1)).unique();

        Alarms getafternoonalarm = (Alarms) SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Alarmtype.eq(1))
                .where(AlarmsDao.Properties.Enable.eq(1)).unique();
        if (getmomentalarm != null && getafternoonalarm != null) {
            long momentTime = System.currentTimeMillis();
            String momenttime = TimeFaction.getCurrentTime() + " " + getmomentalarm.getAlarmtime();
            String afternoontime = TimeFaction.getCurrentTime() + " " + getafternoonalarm.getAlarmtime();
            long momentTimelong = TimeUtil.StringToLongNoss(momenttime);
            long afterTimelong = TimeUtil.StringToLongNoss(afternoontime);

            // A non-negative value means today's occurrence is at or behind now, so the next
            // occurrence is tomorrow.
            long data1 = momentTime - momentTimelong;
            long data2 = momentTime - afterTimelong;

            long truemomentTime;
            long trueafterTime;

            String torrowerday;

            if (data1 >= 0) {
                torrowerday = DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1);
                // The week index is turned into text and searched for with contains in daysofweek.
                // The alarm counts only if that day appears there.
                String torrowweek = "" + DateUtil.getWeekindex(torrowerday);
                if (getmomentalarm.getDaysofweek().contains(torrowweek)) {
                    alarmmoment = getmomentalarm;
                }
                // truemomentTime is set even when the day is not listed, because the time
                // comparison below still uses it.
                truemomentTime = TimeUtil.StringToLongNoss(torrowerday + " " + getmomentalarm.getAlarmtime());
            } else {
                String week = "" + DateUtil.getWeekindex(TimeFaction.getCurrentTime());
                if (getmomentalarm.getDaysofweek().contains(week)) {
                    alarmmoment = getmomentalarm;
                }
                truemomentTime = TimeUtil.StringToLongNoss(TimeFaction.getCurrentTime() + " " + getmomentalarm.getAlarmtime());
            }

            if (data2 >= 0) {
                torrowerday = DateUtil.getSpecifiedDayAfter(TimeFaction.getCurrentTime(), 1);
                String torrowweek = "" + DateUtil.getWeekindex(torrowerday);
                if (getafternoonalarm.getDaysofweek().contains(torrowweek)) {
                    alaramaft = getafternoonalarm;
                }
                trueafterTime = TimeUtil.StringToLongNoss(torrowerday + " " + getafternoonalarm.getAlarmtime());
            } else {
                String week = "" + DateUtil.getWeekindex(TimeFaction.getCurrentTime());
                if (getafternoonalarm.getDaysofweek().contains(week)) {
                    alaramaft = getafternoonalarm;
                }
                trueafterTime = TimeUtil.StringToLongNoss(TimeFaction.getCurrentTime() + " " + getafternoonalarm.getAlarmtime());
            }

            // Example: if both alarms are listed for their day, or neither is, the smaller true
            // time wins, with type 0 winning a tie. If only one is listed, that one is returned.
            if ((alarmmoment != null && alaramaft != null) || (alarmmoment == null && alaramaft == null)) {

                if (getmomentalarm.getEnable() == 1 && getafternoonalarm.getEnable() == 1) {
                    if (truemomentTime <= trueafterTime) {
                        alarm = getmomentalarm;
                    } else {
                        alarm = getafternoonalarm;
                    }
                } else {
                    if (getmomentalarm.getEnable() == 1) {
                        alarm = getmomentalarm;
                    }
                    if (getafternoonalarm.getEnable() == 1) {
                        alarm = getafternoonalarm;
                    }
                }

            } else {
                // Exactly one of the two is non-null here.
                if (alarmmoment != null) {
                    alarm = alarmmoment;
                }
                if (alaramaft != null) {
                    alarm = alaramaft;
                }
            }
        } else {
            // With at most one record found, that record is returned as is, without the weekday
            // check. If neither exists, the result is null.
            if (getmomentalarm != null) {
                alarm = getmomentalarm;
            }
            if (getafternoonalarm != null) {
                alarm = getafternoonalarm;
            }
        }
        return alarm;
    }

}
