/*
 * Checks that scheduleRemindAlarms turns an enabled RemindTime row into one AlarmManager alarm for
 * each listed day. Each alarm repeats weekly at the row's time and is aimed at ImproveReceiver.
 * Firing one alarm must post the sleep-reminder notification. Calling scheduleRemindAlarms again
 * after the row is disabled must leave no alarms scheduled.
 */
package com.brararen.idream.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brararen.idream.R;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.data.db.model.RemindTime;
import com.brararen.idream.receiver.ImproveReceiver;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Bedtime reminders: each day of an enabled reminder gets its own weekly alarm at its time, which shows the notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperRemindTest {

    @Test
    public void eachReminderDayGetsAWeeklyAlarm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SleepDaoFactory.remindTimeDao.deleteAll();
        RemindTime remind = new RemindTime();
        remind.setTime("22:30");
        // Days are DAY_OF_WEEK numbers separated by commas; this test has a trailing comma and the
        // second test has none, and both must give exactly two days.
        remind.setDays("2,4,");
        remind.setEnable(1);
        SleepDaoFactory.remindTimeDao.insert(remind);

        NotificationHelper.scheduleRemindAlarms(context);

        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        int days = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            // The repeat interval is seven days, so each alarm fires once a week on its own
            // weekday.
            assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            // Each trigger's weekday sets one bit, so days 2 and 4 must give (1<<2)|(1<<4) = 4+16
            // = 20. A duplicated day would leave the mask unchanged, which is why the size check
            // above is also needed.
            days |= 1 << at.get(Calendar.DAY_OF_WEEK);
            // The alarm's PendingIntent keeps the intent it was built from, and that intent shows
            // which receiver it targets.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(ImproveReceiver.class.getName(), intent.getComponent().getClassName());
        }
        assertEquals((1 << Calendar.MONDAY) | (1 << Calendar.WEDNESDAY), days);

        // at its time the reminder's notification shows
        alarms.get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.sleep_reminder_tips), shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void turningAReminderOffCancelsItsAlarms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SleepDaoFactory.remindTimeDao.deleteAll();
        RemindTime remind = new RemindTime();
        remind.setTime("22:30");
        remind.setDays("2,4");
        remind.setEnable(1);
        SleepDaoFactory.remindTimeDao.insert(remind);
        NotificationHelper.scheduleRemindAlarms(context);
        assertEquals(2, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // The row is disabled with -1 and saved before rescheduling, so the new schedule is built
        // from the stored state.
        remind.setEnable(-1);
        SleepDaoFactory.remindTimeDao.update(remind);
        NotificationHelper.scheduleRemindAlarms(context);

        assertEquals(0, shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
