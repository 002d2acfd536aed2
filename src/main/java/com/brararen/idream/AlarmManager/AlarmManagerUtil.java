package com.brararen.idream.AlarmManager;

import com.brararen.idream.data.db.dbhelper.AlarmsDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.Alarms;
import com.brararen.idream.utils.DateUtils2;

/**
 * Alarm facts the older screens ask for. The weekly bedtime reminders themselves are set and
 * cancelled through utils.AlarmScheduler.
 */
public class AlarmManagerUtil {

    /** Whether any alarm is switched on (enable 1; off is stored as -1). */
    public static boolean getClockResult() {
        return SleepDaoFactory.alarmsDao.queryBuilder().where(AlarmsDao.Properties.Enable.eq(1)).count() > 0;
    }

    /** When this alarm rings next, in ms; -1 when none of its days is due. */
    public static long getSingleAlarm(Alarms alarm) {
        return DateUtils2.nextAlarmMillis(alarm.getAlarmtime(), alarm.getDaysofweek());
    }
}
